/*
 * Runs the audio step of setup for the entry picked by the intent's "index" extra. It checks the
 * audio permission, shows either a request button or a mode button, and offers a popup of audio
 * modes. Views are refreshed from the stored audio and type preferences at three points: on
 * resume, on each observed audio preference change between resume and pause, and after a
 * permission result. That result is also passed on to the checker's observers. Modes are ints: 2
 * is playback, 1 is microphone and 0 is off.
 */
package com.evdario.screenrec2.setup

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import app.capture2.AudioSourcesKt.pickAudioSource
import app.menu.AudioMenuListener
import app.permission.ActionClickListener
import app.permission.AppSettingsAction
import app.permission.AudioPermissionChecker
import app.prefs.AudioPreference
import app.prefs.TypePreference
import com.google.android.material.snackbar.Snackbar
import com.evdario.screenrec2.R
import com.evdario.screenrec2.json.JAudio1
import app.util.addMenuItem

class SetupAudio1 : Fragment() {

    /**
     * Falls back to 0 when there is no intent or no "index" extra.
     */
    private fun readRequestedIndex(): Int = requireActivity().intent?.getIntExtra("index", 0) ?: 0

    private fun updateViews() {
        val audio: JAudio1 = AudioPreference.get(readRequestedIndex())
        val type: Int = TypePreference.get(readRequestedIndex())
        val granted = AudioPermissionChecker.instance.hasPermissions(requireActivity())
        // The mode shown comes from pickAudioSource, given the stored type and mode, not straight
        // from the stored mode.
        val mode = pickAudioSource(requireActivity(), type, audio.mode)

        val root = requireView()
        // Without permission, the prompt and the request button take the place of the mode button.
        root.findViewById<TextView>(R.id.view_prompt).visibility = if (!granted) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.view_play).visibility = if (granted && mode == 2) View.VISIBLE else View.GONE
        root.findViewById<Button>(R.id.view_perm).visibility = if (!granted) View.VISIBLE else View.GONE
        root.findViewById<Button>(R.id.view_mode).visibility = if (granted) View.VISIBLE else View.GONE
        root.findViewById<Button>(R.id.view_mode).text = audioModeText(requireActivity(), mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.item_setup_audio1, container, false)

    override fun onResume() {
        super.onResume()
        AudioPreference.observe(this) { updateViews() }
        updateViews()
    }

    override fun onPause() {
        AudioPreference.observe(this, null)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val activity = requireActivity()
        // An empty permissions array, as from a cancelled request, skips everything. The request
        // code is not checked, and the outcome is read back from the checker rather than from
        // grantResults.
        if (permissions.isNotEmpty()) {
            val granted = AudioPermissionChecker.instance.hasPermissions(activity)
            if (granted) {
                updateViews()
            } else {
                // Still denied: offer a way to the app's settings
                val view = requireView()
                val openSettings = AppSettingsAction(view)
                Snackbar.make(view, R.string.perm_prompt, Snackbar.LENGTH_LONG)
                    .setAction(R.string.perm_info, ActionClickListener(openSettings))
                    .show()
            }
            // Observers hear the result whether it was granted or still denied.
            AudioPermissionChecker.instance.granted.notifyObservers(granted)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.visibility = if ((requireActivity().intent?.getSerializableExtra("items") as? Set<*>)?.contains(SetupAudio1::class.java) != false) View.VISIBLE else View.GONE

        view.findViewById<Button>(R.id.view_perm).setOnClickListener {
            if (!AudioPermissionChecker.instance.hasPermissions(requireActivity())) {
                // Request code 1; the result arrives in onRequestPermissionsResult above.
                requestPermissions(AudioPermissionChecker.instance.permissions, 1)
            }
        }

        view.findViewById<Button>(R.id.view_mode).setOnClickListener { anchor ->
            val index = readRequestedIndex()
            val popup = PopupMenu(anchor.context, anchor, Gravity.START)
            popup.setOnMenuItemClickListener(AudioMenuListener(anchor, index))
            val context = anchor.context
            val type: Int = TypePreference.get(index)
            val granted = AudioPermissionChecker.instance.hasPermissions(context)
            val hasMic = context.packageManager.hasSystemFeature("android.hardware.microphone")

            // Modes offered: playback capture, microphone, off
            val modes = ArrayList<Int>()
            // Menu order is 2, 1, 0. Granted with type 1 and a microphone gives all three. Granted
            // with another type and no microphone gives only off. Without permission the menu is
            // empty.
            if (granted && type == 1) {
                modes.add(2)
            }
            if (granted && hasMic) {
                modes.add(1)
            }
            if (granted) {
                modes.add(0)
            }
            for (mode in modes) {
                popup.menu.addMenuItem(mode, audioModeText(anchor.context, mode))
            }
            popup.show()
        }
    }
}

/**
 * A null mode reads as off, and any value other than 0, 1 or 2 gets the unknown label.
 */
private fun audioModeText(context: Context, mode: Int?): String = context.getString(when (mode) {
    2 -> R.string.text_audio_play
    1 -> R.string.text_audio_mic
    0, null -> R.string.text_audio_off
    else -> R.string.unknown
})
