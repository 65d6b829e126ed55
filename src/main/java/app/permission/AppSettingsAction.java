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
        // The data URI must be "package:" followed by the package name, for example "package:"
        // plus this app's name, so the details screen opens for this app.
        sb.append("package:");
        Context context2 = this.view.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context2, "view.context");
        sb.append(context2.getPackageName());
        Uri parse = Uri.parse(sb.toString());
        Intrinsics.checkExpressionValueIsNotNull((Object) parse, "Uri.parse(this)");
        // The intent is started from the view's own context, with no extra flags.
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse));
        return Unit.INSTANCE;
    }
}
