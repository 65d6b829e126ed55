/*
 * Applies a chosen uri and volume to the storage screen, refreshes its list, then pops the storage
 * destination, including that entry itself, off the back stack.
 */
package app.gallery.menu

import android.net.Uri
import android.os.storage.StorageVolume
import androidx.navigation.fragment.NavHostFragment
import com.evdario.screenrec2.R
import com.evdario.screenrec2.nav.setup.Storage
import kotlinx.coroutines.delay

class StorageCloseAction(private val storage: Storage, private val uri: Uri?, private val volume: StorageVolume?) {
    suspend operator fun invoke() {
        // Waits 100 ms before changing any state; being a suspend call, it must run inside a
        // coroutine.
        delay(100)
        storage.navArgs.setup.uri(uri)
        storage.currentVolume = volume
        storage.adapter.notifyDataSetChanged()

        // leave the storage destination
        NavHostFragment.findNavController(storage).popBackStack(R.id.storage, true)
    }
}
