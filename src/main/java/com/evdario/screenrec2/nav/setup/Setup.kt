/*
 * Shows the setup screen for one settings slot, chosen by the "index" intent extra, and lets the
 * options menu switch that slot between two layout types stored in TypePreference. onCreateView
 * picks the layout from the stored type. While the fragment is resumed it observes TypePreference
 * and navigates with SetupDirections.reset() on a change, so a menu choice rebuilds the screen
 * with the other layout.
 */
package com.evdario.screenrec2.nav.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.evdario.screenrec2.R
import app.core.main.nav.setup.SetupDirections
import app.prefs.TypePreference

class Setup : Fragment(){

    /**
     * A missing intent or extra yields slot 0, and this same index is used to read and write
     * TypePreference.
     */
    fun index(): Int =
        requireActivity().intent?.getIntExtra("index", 0) ?: 0

    /* =============================================================================================
     * Override
     * ============================================================================================= */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.setup, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A stored type other than 1 or 2 falls back to the type1 layout.
        return inflater.inflate(when (TypePreference.get(index())) {
            1 -> R.layout.fragment_setup_type1
            2 -> R.layout.fragment_setup_type2
            else -> R.layout.fragment_setup_type1
        }, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Shows the slot one-based, so index 0 appears as setting 1.
        requireActivity().title = getString(R.string.setup_home, requireActivity().getString(R.string.text_setting_index, index() + 1))
        // Registered here and cleared in onPause, so a type change triggers the reset navigation
        // only while the screen is in the foreground.
        TypePreference.observe(this) { findNavController().navigate(SetupDirections.reset()) }
    }

    override fun onPause() {
        TypePreference.observe(this, null)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.type1 -> {
                // Only stores the type; navigation happens through the observer registered in
                // onResume.
                TypePreference.set(index(), 1)
                true
            }
            R.id.type2 -> {
                TypePreference.set(index(), 2)
                true
            }
            else -> false
        }
    }

    /**
     * Checks the entry for the stored type, with the same fallback to type1 that onCreateView
     * uses.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(
            when (TypePreference.get(index())) {
                1 -> R.id.type1
                2 -> R.id.type2
                else -> R.id.type1
            }
        )?.isChecked = true
    }
}
