package com.evdario.screenrec2.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd

object Ads {
    /**
     * A native ad layout, inflated from AdNative's stub, that fills its asset views from an ad.
     */
    abstract class Native(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
        abstract fun set(ad: UnifiedNativeAd)
    }
}
