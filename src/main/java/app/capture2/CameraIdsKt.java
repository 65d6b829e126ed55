/*
 * Picks one camera id, preferring a back-facing lens, then a front one, then an external one, and
 * returns null when none of these facings exists. Exceptions from the camera service are passed
 * through unchanged by rethrow rather than being wrapped.
 */
package app.capture2;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import androidx.core.content.ContextCompat;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class CameraIdsKt {
    public static final String findPreferredCameraId(Context context) {
        try {
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                throw null;
            }
            Object service = ContextCompat.getSystemService(context, CameraManager.class);
            if (service != null) {
                CameraManager cameraManager = (CameraManager) service;
                String[] cameraIdList = cameraManager.getCameraIdList();
                Intrinsics.checkExpressionValueIsNotNull(cameraIdList, "manager.cameraIdList");
                // Sizes the map for all camera ids, with 16 as the floor.
                int capacity = MapsKt.mapCapacity(cameraIdList.length);
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (String cameraId : cameraIdList) {
                    Number number = (Number) cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                    // The map is keyed by lens facing, so a later camera with the same facing
                    // replaces an earlier one: the last listed back camera is the one returned.
                    linkedHashMap.put(number, cameraId);
                }
                String preferredId = (String) linkedHashMap.get(CameraMetadata.LENS_FACING_BACK);
                if (preferredId == null) {
                    preferredId = (String) linkedHashMap.get(CameraMetadata.LENS_FACING_FRONT);
                }
                return preferredId != null ? preferredId : (String) linkedHashMap.get(CameraMetadata.LENS_FACING_EXTERNAL);
            }
            // A missing CameraManager ends in NullPointerException, which the catch rethrows like
            // any other failure.
            Intrinsics.throwNpe();
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked camera exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
