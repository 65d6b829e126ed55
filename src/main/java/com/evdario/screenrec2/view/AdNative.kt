/*
 * Hosts one native ad slot in a ConstraintLayout. Construction reads the slot's attributes,
 * inflates a stub into an Ads.Native renderer, and binds to the matching slot of the activity's
 * NativeAdsViewModel. While the window is visible, consent and loader callbacks both lead to
 * updateViews, which chooses between the renderer, the busy spinner and the empty text.
 */
package com.evdario.screenrec2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import androidx.core.widget.ContentLoadingProgressBar

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.evdario.screenrec2.R

import com.evdario.screenrec2.ads.Ads
import app.ads.ConsentManager
import app.loader.NativeAdsViewModel

class AdNative(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs) {

    private lateinit var unit: String
    private var adType: Int = 0
    private lateinit var view: Ads.Native
    private val loader: NativeAdsViewModel.AdSource

    private var viewCache: HashMap<Int, View>? = null

    init {

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ad_native, this, true)

        context?.run {
            obtainStyledAttributes(
                attrs, R.styleable.AdNative, 0, 0
            ).apply {
                unit = getStringOrThrow(R.styleable.AdNative_unit)
                adType = getInt(R.styleable.AdNative_adType, 0)
                // The stub attribute names a ViewStub in ad_native. Its inflated root must be an
                // Ads.Native such as AdNative1 or AdNative2, or the cast throws
                // ClassCastException.
                view = findViewById<ViewStub>(getResourceIdOrThrow(R.styleable.AdNative_stub)).inflate() as Ads.Native
                recycle()
            }
        }
        // The context must be a ComponentActivity, so every AdNative in one activity shares the
        // same view model. If no slot's unit matches, checkNotNull throws IllegalStateException.
        loader = checkNotNull(run {
            (context as ComponentActivity).viewModels<NativeAdsViewModel>()
        }.value.adSlots.find { it.unit == unit })
    }

    /**
     * Builds the id-to-view map on first use and adds each view found. Entries are never removed,
     * and an id missing from the hierarchy throws when the null result is cast to View.
     */
    fun <T : View> findCachedView(id: Int): T {
        if ( viewCache == null ) {
            viewCache = HashMap()
        }
        return viewCache!![id] as T? ?: run {
            findViewById<T>(id).apply {
                viewCache!![id] = this as View
            } as T
        }
    }

    private fun updateViews() {
        // Sync view visibility.
        val isConsentDenied = ConsentManager.isConsentDenied
        val ad: UnifiedNativeAd? = loader.getAd( adType )
        val isLoading = loader.isLoading()
        // Show only the appropriate views.
        view.visibility = View.INVISIBLE
        findCachedView<TextView>( R.id.view_empty ).visibility = View.GONE
        findCachedView<ContentLoadingProgressBar>( R.id.view_busy ).visibility = if (isLoading) View.VISIBLE else View.GONE
        // Ad content is shown only in this branch. With isLoading true and no ad, the spinner
        // shows and the empty text stays gone, so the two never appear together.
        if ( isConsentDenied ) {
            if ( ad != null ) {
                view.visibility = View.VISIBLE
                view.set( ad )
            } else {
                findCachedView<TextView>( R.id.view_empty ).visibility = if (isLoading) View.GONE else View.VISIBLE
            }
        } else {
            // Otherwise the empty view shows even if an ad is cached, and the spinner still
            // follows the loading state.
            findCachedView<TextView>( R.id.view_empty ).visibility = View.VISIBLE
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if ( visibility == VISIBLE ) {
            // Both registrations use this view as owner. The direct updateViews call syncs the
            // views at once instead of waiting for a callback.
            ConsentManager.observeConsent( this ) { updateViews() }
            loader.observe( this ) { updateViews() }
            updateViews()
        } else {
            ConsentManager.observeConsent( this, null )
            loader.observe( this, null )
        }
    }

}
