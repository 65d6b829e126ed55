/*
 * Kotlin function reference bound to a Profile. It tells whether a quality code matches the
 * quality of the profile's selected CamcorderProfile. Its reflection metadata names the member
 * active1 on Profile, taking an int and returning a boolean.
 */
package app.gallery.menu;

import android.media.CamcorderProfile;

import com.evdario.screenrec2.nav.setup.Profile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Reference that checks whether a quality is the selected profile's quality.
 */
public final class ProfileQualityPredicate extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o1) {
        int quality = ((Number) o1).intValue();
        CamcorderProfile selectedProfile = ((Profile) receiver).selectedProfile;
        // With no selected profile the result is false. For example, quality 5 checked against a
        // selected profile of quality 5 gives true, boxed as a Boolean for the Function1 caller.
        return selectedProfile != null && selectedProfile.quality == quality;
    }

    public ProfileQualityPredicate(Profile profile) {
        super(1, profile);
    }

    @Override
    public final String getName() {
        return "active1";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Profile.class);
    }

    @Override
    public final String getSignature() {
        return "active1(I)Z";
    }
}
