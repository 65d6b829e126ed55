/*
 * Loads native ads for two fixed ad units into slots that screens read and observe on the main
 * thread. loadAds sends one AdLoader request per empty slot and counts it in loadingCount. The
 * slot's observers are notified when the count rises and again when the request finishes or fails.
 * Ads are stored by arrival index. onCleared destroys them and disables each slot, so ads that
 * arrive later are destroyed.
 */
package app.loader

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.ads.ConsentManager
import app.arch.LiveEvent
import app.util.assertMainThread
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.evdario.screenrec2.R
import timber.log.Timber

class NativeAdsViewModel(context: Application) : AndroidViewModel(context) {
    val adSlots = listOf(
        AdSlot(context, context.getString(R.string.ads_unit_setup1)),
        AdSlot(context, context.getString(R.string.ads_unit_setup2))
    )

    /**
     * Read-only view of a slot for UI code. Observers are notified when loading starts or ends.
     */
    interface AdSource {
        fun observe(owner: Any, observer: ((Unit) -> Unit)?)
        fun getAd(index: Int): UnifiedNativeAd?
        fun isLoading(): Boolean
    }

    class AdSlot(
        val context: Application,
        val unit: String,
        val adCount: Int = 1
    ) : AdSource {
        /**
         * Fixed-size storage with one entry per requested ad, filled in arrival order.
         */
        val ads = Array<UnifiedNativeAd?>(adCount) { null }
        val observers = LiveEvent<Unit>()

        var enabled: Boolean = true
        /**
         * Counts requests that were sent and have not finished. isLoading is true while it is
         * above zero.
         */
        var loadingCount = 0

        override fun observe(owner: Any, observer: ((Unit) -> Unit)?) {
            assertMainThread(Thread.currentThread())
            observers.observe(owner, observer)
        }

        override fun getAd(index: Int): UnifiedNativeAd? {
            assertMainThread(Thread.currentThread())
            // An index outside 0 until adCount gives null instead of throwing.
            return try {
                ads[index]
            }catch(e: Exception){
                null
            }
        }

        override fun isLoading(): Boolean{
            assertMainThread(Thread.currentThread())
            return loadingCount > 0
        }
    }

    override fun onCleared() {
        for(slot in adSlots) {
            assertMainThread(Thread.currentThread())
            for(index in slot.ads.indices) {
                // Errors from destroy are ignored, so every entry is still cleared.
                slot.ads[index]?.let { ad -> runCatching { ad.destroy() } }
                slot.ads[index] = null
            }

            slot.enabled = false
        }
    }

    fun loadAds(){
        assertMainThread(Thread.currentThread())
        if(!ConsentManager.isConsentDenied) return

        for(slot in adSlots) {
            // A slot that already holds its first ad is not requested again.
            if(slot.getAd(0) != null) continue
            assertMainThread(Thread.currentThread())

            val context = slot.context
            val adUnitId = slot.unit
            val count = slot.adCount

            val onFinished: () -> Unit = {
                slot.loadingCount--
                slot.observers.notifyObservers(Unit)
            }
            // ads arriving after the view model was cleared are released right away
            val onLoaded: (Int, UnifiedNativeAd) -> Unit = { index, ad ->
                if(slot.enabled) slot.ads[index] = ad else ad.destroy()
            }

            assertMainThread(Thread.currentThread())
            Timber.d("AdsNative: $adUnitId size=$count loading...")

            // Declared before the loader is built so that onAdLoaded can ask it whether more ads
            // are coming.
            var adLoader: AdLoader? = null
            var receivedCount = 0

            // Stores each ad at the next index and finishes once count ads have arrived or the
            // loader has stopped loading. With count 1, the first ad makes receivedCount 1 and
            // ends the request.
            val onAdLoaded: (UnifiedNativeAd) -> Unit = { ad ->
                onLoaded(receivedCount++, ad)
                if(receivedCount >= count || adLoader?.isLoading == false) {
                    onFinished()
                }
            }
            val adListener = object : AdListener() {
                // A failure also finishes the request, so loadingCount drops back even when no ad
                // arrives.
                override fun onAdFailedToLoad(errorCode: Int) {
                    onFinished()
                }
            }

            adLoader = AdLoader.Builder(
                context, adUnitId
            ).forUnifiedNativeAd(
                onAdLoaded
            ).withAdListener(
                adListener
            ).withNativeAdOptions(
                NativeAdOptions.Builder().build()
            ).build()

            val request = AdRequest.Builder().build()
            // Several ads need loadAds with the count, while a single ad uses loadAd.
            if(count > 1){
                adLoader!!.loadAds(request, count)
            }else{
                adLoader!!.loadAd(request)
            }

            // Counted as soon as the request is sent, so isLoading is true before any ad arrives.
            slot.loadingCount++
            slot.observers.notifyObservers(Unit)
        }
    }
}
