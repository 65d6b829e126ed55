/*
 * Asks the user to confirm deleting the item at the navigation argument's uri, and follows that
 * delete through the shared view model. While started, the dialog listens to the model's events
 * and redraws from its pending result and busy flag. With no result it shows yes and no buttons. A
 * result without an error pops the dialog off the back stack, and an error shows a message with a
 * close button.
 */
package com.evdario.screenrec2.nav.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.res.getResourceIdOrThrow
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.evdario.screenrec2.R
import app.gallery.menu.DeleteArgs
import app.ui.InvokeClickListener
import app.ui.SimpleDialogView
import app.task.SharedViewModel

class Delete: DialogFragment() {
    private val navArgs: DeleteArgs by navArgs()
    private val viewModel by viewModels<SharedViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        setCanceledOnTouchOutside(true) // close when tapping outside
    }

    override fun onStart() {
        super.onStart()
        // Also called directly so the dialog matches state that already exists before any new
        // event arrives.
        viewModel.events.observe(this) { updateDialog() }
        updateDialog()
    }

    override fun onStop() {
        viewModel.events.observe(this, null)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = SimpleDialogView(inflater.context, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the current theme's alert dialog theme into a style resource. setStyle is
        // called here, before the dialog is created, and the typed array is recycled after
        // reading.
        requireActivity().obtainStyledAttributes(null, intArrayOf(R.attr.alertDialogTheme), 0, 0).apply {
            setStyle(DialogFragment.STYLE_NORMAL, getResourceIdOrThrow(0))
            recycle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateDialog() {
        val pendingResult = viewModel.pendingResult
        val busy = viewModel.events.isBusy
        // This cast holds because onCreateView always returns a SimpleDialogView.
        val view = this.view as SimpleDialogView
        when {
            pendingResult == null -> {
                view.setMessage(R.string.delete_message)
                view.findViewById<Button>(R.id.view_positive).apply {
                    visibility = View.VISIBLE
                    setText(R.string.dialog_yes)
                    setOnClickListener(InvokeClickListener { execute() })
                }
                view.showNegativeButton(R.string.dialog_no) { close() }
            }
            pendingResult.error == null -> {
                close()
                // Returns before setBusy, since the dialog is leaving.
                return
            }
            else -> {
                view.setMessage(R.string.delete_error)
                view.hidePositiveButton()
                view.showNegativeButton(R.string.dialog_close) { close() }
            }
        }
        view.setBusy(busy)
        // While busy, back presses and outside taps cannot dismiss the dialog during the delete.
        isCancelable = !busy
    }

    private fun execute() {
        viewModel.delete(500, navArgs.uri)
    }

    private fun close() {
        findNavController().popBackStack()
    }
}
