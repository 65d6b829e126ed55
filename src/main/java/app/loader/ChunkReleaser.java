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
    public final NativeAdsViewModel.AdSlot slots;

    /**
     * o is the ad, possibly null, and o1 the slot index, which must lie within slots.ads.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        UnifiedNativeAd ad = (UnifiedNativeAd) o;
        int index = ((Number) o1).intValue();
        NativeAdsViewModel.AdSlot slots = this.slots;
        if (slots.getEnabled()) {
            try {
                // The old ad is dealt with before being overwritten, since afterwards the slot no
                // longer refers to it.
                UnifiedNativeAd previous = slots.getAds()[index];
                if (previous != null) {
                    previous.destroy();
                }
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
            NativeAdsViewModel.AdSlot target = this.slots;
            try {
                target.getAds()[index] = ad;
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

    public ChunkReleaser(NativeAdsViewModel.AdSlot slots) {
        super(2);
        this.slots = slots;
    }
}
