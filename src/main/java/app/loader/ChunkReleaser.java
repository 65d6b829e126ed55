package app.loader;

import d.c.b.a.a.r.j_2;
import d.c.b.b.b0.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Stores an ad at an index and destroys the one it replaces;
 * when disabled, destroys the given ad instead.
 */
public final class ChunkReleaser extends Lambda implements Function2 {
    public final NativeAdsViewModel.AdSlots slots;

    /**
     * o is the ad, possibly null, and o1 the slot index, which must lie within slots.ads.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        j_2 ad = (j_2) o;
        int index = ((Number) o1).intValue();
        NativeAdsViewModel.AdSlots slots = this.slots;
        if (slots.enabled) {
            try {
                // The old ad is dealt with before being overwritten, since afterwards the slot no
                // longer refers to it.
                j_2 previous = slots.ads[index];
                if (previous != null) {
                    previous.a();
                }
            } catch (Throwable t) {
                d_2.a(t);
            }
            NativeAdsViewModel.AdSlots target = this.slots;
            try {
                target.ads[index] = ad;
            } catch (Throwable t) {
                d_2.a(t);
            }
        } else {
            // When disabled the ad is never stored, so it is dealt with here.
            try {
                if (ad != null) {
                    ad.a();
                }
            } catch (Throwable t) {
                d_2.a(t);
            }
        }
        return Unit.INSTANCE;
    }

    public ChunkReleaser(NativeAdsViewModel.AdSlots slots) {
        super(2);
        this.slots = slots;
    }
}
