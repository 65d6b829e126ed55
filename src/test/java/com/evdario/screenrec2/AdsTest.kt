/*
 * Checks Setup's ads slot: consent changes post once each, consent that is not personalized still
 * requests an ad and shows the empty text until one is filled, and an ad arriving after Setup is
 * gone gets destroyed.
 */
package com.evdario.screenrec2

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.ConsentManager
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The stand-ins answer consent UNKNOWN (not personalized, so denied) and fill no ad unless handed one. */
class AdsTest : AppTest() {
    /**
     * Setup.launch only records a started intent; the activity is built from that intent so it has
     * the same extras.
     */
    private fun setup(): ActivityController<Setup> {
        Setup.launch(Host.context, 0)
        return Robolectric.buildActivity(Setup::class.java, shadowOf(Host.context as Application).nextStartedActivity)
    }

    /** The user leaves Setup and comes back to it. */
    private fun ActivityController<Setup>.reopen() = apply { pause().stop().restart().resume(); Host.idle() }

    /**
     * Robolectric leaves activity windows GONE (marking them visible makes them draw, which its legacy
     * canvas does not survive across tests): tell the views their window shows, as the system does.
     */
    private fun ActivityController<Setup>.shown() = apply { get().window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE) }

    /**
     * Finds a view inside the ads1 container of the running Setup.
     */
    private fun ActivityController<Setup>.ads(id: Int) = get().requireViewById<ViewGroup>(R.id.ads1).requireViewById<View>(id)

    @Test
    fun consentUpdatePostsOncePerChange() {
        // ActivityController.setup takes Setup through create, start and resume.
        val setup = setup().setup()
        val information = ConsentInformation.getInstance(Host.context)
        var posts = 0
        // Counts every consent post from here on; the null observer at the end detaches it.
        ConsentManager.observeConsent(this) { posts++ }
        information.consentStatus = ConsentStatus.PERSONALIZED
        // Two reopens with one status change must count one post, so an unchanged status posts
        // nothing.
        setup.reopen().reopen()
        assertEquals(1, posts)
        // With personalized consent, the first child of ads1 is hidden.
        assertEquals(View.GONE, setup.get().requireViewById<ViewGroup>(R.id.ads1).getChildAt(0).visibility)
        information.consentStatus = ConsentStatus.NON_PERSONALIZED
        // A different status seen on a reopen posts again, taking the count to 2.
        setup.reopen()
        assertEquals(2, posts)
        ConsentManager.observeConsent(this, null)
    }

    @Test
    fun deniedConsentRequestsTheSlotsAndAFailureShowsTheEmptyText() {
        // With no ad filled, the empty text shows and the busy view is hidden.
        val setup = setup().setup().shown()
        assertEquals(View.VISIBLE, setup.ads(R.id.view_empty).visibility)
        assertEquals(View.GONE, setup.ads(R.id.view_busy).visibility)
        // Queues an ad for the setup1 unit so the next request gets it.
        AdLoader.fill(Host.context.getString(R.string.ads_unit_setup1), UnifiedNativeAd(headline = "Ad"))
        // Reopening requests again; the queued ad's headline replaces the empty text.
        setup.reopen()
        assertEquals("Ad", (setup.ads(R.id.view_headline) as TextView).text)
        assertEquals(View.GONE, setup.ads(R.id.view_empty).visibility)
    }

    @Test
    fun adArrivingAfterTheModelIsClearedIsDestroyed() {
        // Runs pending main-thread work before the ad is queued.
        Host.idle()
        val ad = UnifiedNativeAd()
        AdLoader.fill(Host.context.getString(R.string.ads_unit_setup1), ad)
        // Setup is destroyed before the main looper runs, so the ad can only arrive after its
        // model is cleared.
        setup().create().start().stop().destroy()
        Host.idle()
        assertTrue(ad.isDestroyed)
    }
}
