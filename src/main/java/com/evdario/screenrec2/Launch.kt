/*
 * An activity that obtains screen-capture permission, hands the result to Controller and then
 * removes its own task. When no projection exists it opens the system capture dialog, and the
 * answer arrives in onActivityResult. When a projection already exists it starts Controller at
 * once with null data. Every path, including onStop, ends with finishAndRemoveTask.
 */
package com.evdario.screenrec2

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.capture3.ProjectionManager
import app.util.assertMainThread
import app.util.showToast

// Activity that requests screen capture and starts the controller.
class Launch : AppCompatActivity() {
    override fun onStart() {
        super.onStart()
        assertMainThread(Thread.currentThread())
        val isHandled = when {
            // false means the permission request is skipped and the controller is started directly
            // below.
            ProjectionManager.projection != null -> false
            else -> {
                startActivityForResult(
                    ContextCompat.getSystemService(this@Launch, MediaProjectionManager::class.java)!!.createScreenCaptureIntent(),
                    REQUEST_CODE_SCREEN_CAPTURE
                )
                true
            }
        }

        // With a projection already present, start the controller directly.
        if (!isHandled) {
            // startForegroundService returns null when the service cannot be found, which is
            // reported with a toast.
            if (Controller.startService(this, null) == null) {
                showToast(R.string.launch_error)
            }
            finishAndRemoveTask()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a granted capture result starts the controller.
        (if (data == null || resultCode != Activity.RESULT_OK) null else data)?.let {
            if (Controller.startService(this, it) == null) {
                showToast(R.string.launch_error)
            }
        }

        finishAndRemoveTask()
    }

    override fun onStop() {
        // Leaving the foreground also ends the task, so the activity is not left in recents.
        finishAndRemoveTask()
        super.onStop()
    }

    companion object {
        /**
         * The code of the single request this activity makes for a result.
         */
        private const val REQUEST_CODE_SCREEN_CAPTURE = 1
    }
}
