/*
 * Maps a CamcorderProfile quality constant to a localized label from the app's string resources,
 * so capture profiles can be shown by name.
 */
package app.format;

import android.content.Context;
import android.media.CamcorderProfile;

import com.evdario.screenrec2.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileNames {

    public static String getProfileName(Context context, Integer quality) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        // The nested conditionals test 2160p, 1080p, 720p, 480p, CIF, QVGA and QCIF in that order
        // and take the first match; a null quality or any other constant falls through to the
        // unknown label, e.g. QUALITY_720P yields text_profile_720p.
        String string = context.getString(quality == null || quality.intValue() != CamcorderProfile.QUALITY_2160P ? quality == null || quality.intValue() != CamcorderProfile.QUALITY_1080P ? quality == null || quality.intValue() != CamcorderProfile.QUALITY_720P ? quality == null || quality.intValue() != CamcorderProfile.QUALITY_480P ? quality == null || quality.intValue() != CamcorderProfile.QUALITY_CIF ? quality == null || quality.intValue() != CamcorderProfile.QUALITY_QVGA ? quality == null || quality.intValue() != CamcorderProfile.QUALITY_QCIF ? R.string.unknown : R.string.text_profile_qcif : R.string.text_profile_qvga : R.string.text_profile_cif : R.string.text_profile_480p : R.string.text_profile_720p : R.string.text_profile_1080p : R.string.text_profile_2160p);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(when (\u2026> R.string.unknown\n    })");
        return string;
    }
}
