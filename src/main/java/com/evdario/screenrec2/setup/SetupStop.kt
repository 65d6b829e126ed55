/*
 * Shows the stop-recording setup step and greys out its shake option when shaking can't stop a
 * recording. The step hides itself when the activity's "items" extra is a set that leaves this
 * class out. While the fragment is started, it listens to ShakePreference and refreshes the shake
 * text on every change.
 */
package com.evdario.screenrec2.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ids.ViewIds
import app.monitor.ShakeMonitor
import app.prefs.ShakePreference
import com.evdario.screenrec2.R

class SetupStop: Fragment() {

    /**
     * Cleared in onDestroyView, so it never hands out views from an earlier view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.item_setup_stop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = requireActivity().intent?.getSerializableExtra("items") as? Set<Class<out Fragment>>
        // With no "items" extra, or one of another type, every step stays visible.
        view.setVisibility(if (items == null || items.contains(SetupStop::class.java)) (View.VISIBLE) else (View.GONE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()
        ShakePreference.INSTANCE.observe(this) { updateShakeState() }
        updateShakeState()
    }

    override fun onStop() {
        // Passing null removes the listener registered in onStart, so no updates arrive while
        // stopped.
        ShakePreference.INSTANCE.observe(this, null)
        super.onStop()
    }

    private fun updateShakeState() {
        val view = cache(ViewIds.view_shake) as TextView
        // The option is enabled only when a sensor exists and the saved period is not -1.
        view.setEnabled(ShakeMonitor.hasSensor && ShakePreference.INSTANCE.get().period != -1)
    }

    // Looks up views by id once and keeps them until the view is destroyed.
    private fun cache(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists this returns null without caching; a null lookup result is
            // cached too, but the null check means it is looked up again next time.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }
}
