/*
 * Holds one optional StorageVolume in a ViewModel so it survives configuration changes.
 */
package app.media

import android.os.storage.StorageVolume
import androidx.lifecycle.ViewModel

class StorageVolumeHolder : ViewModel()
{
    var volume: StorageVolume? = null
}
