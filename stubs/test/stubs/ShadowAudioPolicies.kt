// Stand-in for the audio service's part in registering an audio policy, such as the one a
// playback-capture record registers: the policy is given an id and is ready to make its records,
// until it is unregistered. The rest is Robolectric's AudioManager.
package stubs

import android.media.AudioManager
import android.media.audiopolicy.AudioPolicy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import java.util.concurrent.atomic.AtomicInteger

@Implements(AudioManager::class)
class ShadowAudioPolicies : ShadowAudioManager() {
    companion object {
        private val ids = AtomicInteger()

        @JvmStatic
        @Implementation
        protected fun registerAudioPolicyStatic(policy: AudioPolicy): Int {
            policy.setRegistration("policy${ids.incrementAndGet()}")
            return AudioManager.SUCCESS
        }

        @JvmStatic
        @Implementation
        protected fun unregisterAudioPolicyAsyncStatic(policy: AudioPolicy) {
            policy.setRegistration(null)
        }
    }
}
