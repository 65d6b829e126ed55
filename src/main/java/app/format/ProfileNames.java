package app.format;

import android.content.Context;

import com.evdario.screenrec2.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileNames {

    public static String getProfileName(Context context, Integer profile) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        // Profile 8 gives 2160p, 6 gives 1080p, 5 gives 720p, 4 gives 480p, 3 gives CIF, 7 gives
        // QVGA and 2 gives QCIF. Null or any other value gives unknown.
        String string = context.getString(profile == null || profile.intValue() != 8 ? profile == null || profile.intValue() != 6 ? profile == null || profile.intValue() != 5 ? profile == null || profile.intValue() != 4 ? profile == null || profile.intValue() != 3 ? profile == null || profile.intValue() != 7 ? profile == null || profile.intValue() != 2 ? R.string.unknown : R.string.text_profile_qcif : R.string.text_profile_qvga : R.string.text_profile_cif : R.string.text_profile_480p : R.string.text_profile_720p : R.string.text_profile_1080p : R.string.text_profile_2160p);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(when (\u2026> R.string.unknown\n    })");
        return string;
    }
}
