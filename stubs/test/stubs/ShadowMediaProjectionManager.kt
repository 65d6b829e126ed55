// Stand-in for the device's media projection service (Robolectric has none): every capture grant
// the user accepted gives a running MediaProjection, served by ShadowMediaProjection.
package stubs

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(MediaProjectionManager::class)
class ShadowMediaProjectionManager {
    @Implementation
    protected fun getMediaProjection(resultCode: Int, resultData: Intent?): MediaProjection? =
        if (resultData == null) null
        else Shadow.newInstance(
            MediaProjection::class.java,
            arrayOf(Context::class.java, IMediaProjection::class.java, DisplayManager::class.java),
            arrayOf(null, null, null),
        )
}
