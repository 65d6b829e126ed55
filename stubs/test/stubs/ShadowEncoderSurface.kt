// Stand-in for a video encoder's input surface, which Robolectric's MediaCodec does not make: a
// surface of its own texture, so a virtual display can mirror into it. The rest is Robolectric's
// pass-through codec.
package stubs

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec

@Implements(MediaCodec::class)
class ShadowEncoderSurface : ShadowMediaCodec() {
    @Implementation
    protected fun createInputSurface(): Surface = Surface(SurfaceTexture(0))
}
