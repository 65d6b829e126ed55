// Stand-in for the Google Mobile Ads SDK's AdLoader. No request fills: on the main thread its
// AdListener hears the failure, unless a test has handed over ads for the unit with fill().
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader(
    private val adUnitId: String,
    private val onAdLoaded: (UnifiedNativeAd) -> Unit,
    private val adListener: AdListener?
) {
    class Builder(context: Context, private val adUnitId: String) {
        private var onAdLoaded: (UnifiedNativeAd) -> Unit = {}
        private var adListener: AdListener? = null

        fun forUnifiedNativeAd(onAdLoaded: (UnifiedNativeAd) -> Unit) = apply { this.onAdLoaded = onAdLoaded }

        fun withAdListener(adListener: AdListener) = apply { this.adListener = adListener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(adUnitId, onAdLoaded, adListener)
    }

    var isLoading = false
        private set

    fun loadAd(request: AdRequest) = loadAds(request, 1)

    fun loadAds(request: AdRequest, count: Int) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            val ads = fills[adUnitId] ?: ArrayDeque()
            val delivered = minOf(count, ads.size)
            if (delivered == 0) {
                isLoading = false
                adListener?.onAdFailedToLoad(ERROR_CODE_NO_FILL)
            }
            for (i in 0 until delivered) {
                isLoading = i < delivered - 1
                onAdLoaded(ads.removeFirst())
            }
        }
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
        private val fills = HashMap<String, ArrayDeque<UnifiedNativeAd>>()

        /** Test only: the next requests for [adUnitId] deliver these ads instead of failing. */
        fun fill(adUnitId: String, vararg ads: UnifiedNativeAd) {
            fills.getOrPut(adUnitId) { ArrayDeque() }.addAll(ads)
        }
    }
}
