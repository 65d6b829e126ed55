/*
 * Shows a native ad in an expanded layout built from ad_native2. Init registers the headline,
 * rating, advertiser, store, media, body and call-to-action views on the UnifiedNativeAdView.
 * set() copies one UnifiedNativeAd's assets into them, then hands the ad over with setNativeAd.
 * Each lookup goes through findView, which caches views by id.
 */
package com.evdario.screenrec2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.evdario.screenrec2.R

import com.evdario.screenrec2.ads.Ads

/**
 * Expanded layout.
 *
 */
class AdNative2(context: Context, attrs: AttributeSet?) : Ads.Native(context, attrs) {

    /**
     * Id-to-view map, created on the first findView call and never cleared in this class.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        // This must run before the registrations below, which look up views in the inflated
        // layout.
        FrameLayout.inflate(context, R.layout.ad_native2, this)
        // Register the asset views with the ad view.
        findView<UnifiedNativeAdView>(R.id.view_ad).headlineView = findView<TextView>(R.id.view_headline )
        findView<UnifiedNativeAdView>(R.id.view_ad).starRatingView = findView<RatingBar>(R.id.view_rating)
        findView<UnifiedNativeAdView>(R.id.view_ad).advertiserView = findView<TextView>(R.id.view_advertiser)
        findView<UnifiedNativeAdView>(R.id.view_ad).storeView = findView<TextView>(R.id.view_store)
        findView<UnifiedNativeAdView>(R.id.view_ad).mediaView = findView<MediaView>(R.id.view_media)
        findView<UnifiedNativeAdView>(R.id.view_ad).bodyView = findView<TextView>(R.id.view_body)
        findView<UnifiedNativeAdView>(R.id.view_ad).callToActionView = findView<Button>(R.id.view_action)
    }

    override fun set(ad: UnifiedNativeAd) {
        val icon = ad.icon
        val rating = ad.starRating
        val advertiser = ad.advertiser
        val store = ad.store

        // Set the app icon.
        findView<ImageView>(R.id.view_icon).visibility =
            if (icon != null) View.VISIBLE else View.GONE
        // Passing null when there is no icon clears a drawable kept from a previous ad.
        findView<ImageView>(R.id.view_icon).setImageDrawable(icon?.drawable)

        // Set the ad headline.
        findView<TextView>(R.id.view_headline).text = ad.headline

        // Show the star rating if present, else the advertiser, else the store.
        findView<RatingBar>( R.id.view_rating ).visibility = View.INVISIBLE
        findView<TextView>( R.id.view_advertiser ).visibility = View.INVISIBLE
        findView<TextView>( R.id.view_store ).visibility = View.INVISIBLE
        if (rating != null) {
            findView<RatingBar>( R.id.view_rating ).visibility = View.VISIBLE
            findView<RatingBar>( R.id.view_rating ).rating = rating.toFloat()
        } else if ( advertiser != null && advertiser.isNotEmpty() ) {
            findView<TextView>( R.id.view_advertiser ).visibility = View.VISIBLE
            findView<TextView>( R.id.view_advertiser ).text = advertiser
        } else if ( store != null && store.isNotEmpty() ) {
            findView<TextView>( R.id.view_store ).visibility = View.VISIBLE
            findView<TextView>( R.id.view_store ).text = store
        }
        // The body is assigned without a visibility check, so a null body leaves the text view
        // empty.
        findView<TextView>(R.id.view_body).text = ad.body

        // Set the call to action.
        findView<Button>( R.id.view_action ).text = ad.callToAction
        // Hand the populated ad over to the ad view.
        findView<UnifiedNativeAdView>( R.id.view_ad ).setNativeAd(ad)
    }

    /**
     * Same caching lookup as the compact layout. An id absent from ad_native2 throws when the null
     * result is cast to View.
     */
    fun <T : View> findView(id: Int): T {
        if ( viewCache == null ) {
            viewCache = HashMap()
        }
        return viewCache!![id] as T? ?: run {
            findViewById<T?>(id).apply {
                viewCache!![id] = this as View
            } as T
        }
    }

}
