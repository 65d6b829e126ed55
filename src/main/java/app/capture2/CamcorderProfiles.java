/*
 * Chooses a camcorder profile for the preferred camera. getProfile asks CameraIdsKt for a camera
 * id. getBestQuality filters the fixed qualityOrder list down to what that camera reports, keeps
 * the requested quality if it is present, and otherwise falls back to a preferred one. The chosen
 * quality is then turned into a CamcorderProfile.
 */
package app.capture2;

import android.content.Context;
import android.media.CamcorderProfile;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CamcorderProfiles {
    public static final CamcorderProfiles INSTANCE = new CamcorderProfiles();
    /**
     * Ordered from highest to lowest resolution; getSupportedQualities keeps this order, so its
     * first entry is the best quality supported.
     */
    public static final List<Integer> qualityOrder = CollectionsKt.listOf(new Integer[]{CamcorderProfile.QUALITY_2160P, CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_CIF, CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_QCIF});
    /**
     * Leaves out 2160P and 1080P, so the fallback in getBestQuality never goes above 720P.
     */
    public static final Set<Integer> preferredQualities = SetsKt.setOf(new Integer[]{CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_CIF, CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_QCIF});

    /**
     * Returns quality if this camera supports it. Otherwise returns the first supported quality that
     * is in preferredQualities, otherwise null.
     */
    public static Integer getBestQuality(int cameraId, Integer quality) {
        Object obj;
        Iterable<Integer> supportedQualities = getSupportedQualities(cameraId);
        Iterator it = supportedQualities.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            int intValue = ((Number) obj).intValue();
            if (quality != null && intValue == quality.intValue()) {
                break;
            }
        }
        Integer num2 = (Integer) obj;
        if (num2 != null) {
            return num2;
        }
        // Example: with supported list [1080P, 720P] and a requested quality of null or 2160P, the
        // loop skips 1080P and returns 720P; if only 2160P and 1080P are supported, the result is
        // null.
        for (Object obj2 : supportedQualities) {
            if (preferredQualities.contains(Integer.valueOf(((Number) obj2).intValue()))) {
                return (Integer) obj2;
            }
        }
        return null;
    }

    /**
     * Any exception while probing yields an empty list instead of a partial list.
     */
    public static List<Integer> getSupportedQualities(int cameraId) {
        try {
            Iterable<Integer> iterable = qualityOrder;
            Collection arrayList = new ArrayList();
            for (Object next : iterable) {
                // hasProfile is asked once for each of the seven entries in qualityOrder.
                if (CamcorderProfile.hasProfile(cameraId, ((Number) next).intValue())) {
                    arrayList.add(next);
                }
            }
            return (List) arrayList;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    public static CamcorderProfile getProfile(Context context, Integer quality) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        try {
            String findPreferredCameraId = CameraIdsKt.findPreferredCameraId(context);
            // A missing camera id or a null best quality raises NullPointerException through
            // throwNpe; the catch below turns that, a non-numeric id or a failed profile lookup
            // into null.
            if (findPreferredCameraId != null) {
                int cameraId = Integer.parseInt(findPreferredCameraId);
                Integer bestQuality = getBestQuality(cameraId, quality);
                if (bestQuality != null) {
                    return CamcorderProfile.get(cameraId, bestQuality.intValue());
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception unused) {
            return null;
        }
    }
}
