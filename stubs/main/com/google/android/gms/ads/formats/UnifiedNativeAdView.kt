// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAdView: a frame holding one ad and its asset views.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var starRatingView: View? = null
    var advertiserView: View? = null
    var storeView: View? = null
    var mediaView: MediaView? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    private var nativeAd: UnifiedNativeAd? = null

    fun setNativeAd(ad: UnifiedNativeAd) {
        nativeAd = ad
    }
}
