// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: an ad a test builds from its assets.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable

class UnifiedNativeAd(
    val headline: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val advertiser: String? = null,
    val store: String? = null,
    val starRating: Double? = null,
    val icon: Image? = null
) {
    class Image(val drawable: Drawable?)

    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }
}
