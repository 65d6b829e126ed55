/*
 * Opens the system app-details settings screen for the app that owns the view when invoked as a
 * no-argument function, for example through ActionClickListener.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppSettingsAction extends Lambda implements Function0 {
    public final View view;

    public AppSettingsAction(View view) {
        super(0);
        this.view = view;
    }

    /* Opens the system settings page of this app. */
    @Override
    public Object invoke() {
        Context context = this.view.getContext();
        StringBuilder sb = new StringBuilder();
        sb.append("package:");
        Context viewContext = this.view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(viewContext, "view.context");
        // The URI text is "package:" followed by the view context's package name, the form the
        // app-details settings action takes as its data.
        sb.append(viewContext.getPackageName());
        Uri uri = Uri.parse(sb.toString());
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(this)");
        // The intent is started from the view's own context, so it opens on top of whatever hosts
        // the view.
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
        // Unit is returned because Function0 must yield an object.
        return Unit.INSTANCE;
    }
}
