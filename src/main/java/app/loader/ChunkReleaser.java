package app.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Stores an ad at an index and destroys the one it replaces;
 * when disabled, destroys the given ad instead.
 */
public final class ChunkReleaser extends Lambda implements Function2 {
    public final NativeAdsViewModel.AdSlot slot;

    /**
     * adArg is the ad, possibly null, and indexArg the slot index, which must lie within slot.ads.
     */
    @Override
    public Object invoke(Object adArg, Object indexArg) {
        UnifiedNativeAd ad = (UnifiedNativeAd) adArg;
        int index = ((Number) indexArg).intValue();
        if (slot.getEnabled()) {
            try {
                // The old ad is dealt with before being overwritten, since afterwards the slot no
                // longer refers to it.
                UnifiedNativeAd previous = slot.getAds()[index];
                if (previous != null) {
                    previous.destroy();
                }
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
            try {
                slot.getAds()[index] = ad;
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        } else {
            // When disabled the ad is never stored, so it is dealt with here.
            try {
                if (ad != null) {
                    ad.destroy();
                }
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
        return Unit.INSTANCE;
    }

    public ChunkReleaser(NativeAdsViewModel.AdSlot slot) {
        super(2);
        this.slot = slot;
    }
}
