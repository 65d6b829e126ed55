/*
 * Holds a list of runtime permission names and reports whether the app holds every one of them. It
 * also exposes a LiveEvent for grant results, which this class only creates and never writes.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.arch.LiveEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class PermissionChecker {
    public final LiveEvent<Boolean> granted;
    public final String[] permissions;

    public PermissionChecker(String[] list) {
        // The list must be non-null; it is kept as given, not copied.
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.permissions = list;
        this.granted = new LiveEvent<>();
    }

    public final boolean hasPermissions(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Collects the permissions that are not granted yet.
        ArrayList arrayList = new ArrayList();
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                arrayList.add(permission);
            }
        }
        // True only when no permission was found missing, so an empty permission list counts as
        // fully granted.
        return arrayList.isEmpty();
    }
}
