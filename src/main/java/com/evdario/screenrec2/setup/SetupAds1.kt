/*
 * Shows the ads consent section of setup only while the launching intent's item set allows it and
 * consent is denied, and follows consent changes only between resume and pause.
 */
package com.evdario.screenrec2.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.ConsentManager
import com.evdario.screenrec2.R

class SetupAds1 : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.item_setup_ads1, container, false)

    override fun onDestroyView() = super.onDestroyView()

    override fun onResume() {
        super.onResume()
        ConsentManager.observeConsent(this) { updateVisibility() }
        // Applied at once as well as on each observed change, so the view matches current consent
        // on every resume; onPause passes null to drop the observer.
        this.updateVisibility()
    }

    override fun onPause() {
        ConsentManager.observeConsent(this, null)
        super.onPause()
    }

    private fun updateVisibility() {
        requireView().visibility = if ((requireActivity().intent?.getSerializableExtra("items") as? Set<*>)?.contains(SetupAds1::class.java) != false && ConsentManager.isConsentDenied) View.VISIBLE else View.GONE
    }
}
