/*
 * Kotlin function reference bound to a Profile. It takes a quality as a Number and applies it
 * through Profile.applyQuality. The reflection overrides describe the member as active2 on
 * Profile, taking an int and returning void.
 */
package app.gallery.menu;

import com.evdario.screenrec2.nav.setup.Profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Reference that applies a quality to the profile.
 */
public final class ProfileActivator extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o1) {
        // The argument must be a Number and is truncated to int. Any other type throws
        // ClassCastException.
        int quality = ((Number) o1).intValue();
        Profile.applyQuality((Profile) receiver, quality);
        return Unit.INSTANCE;
    }

    public ProfileActivator(Profile profile) {
        super(1, profile);
    }

    @Override
    public final String getName() {
        return "active2";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Profile.class);
    }

    @Override
    public final String getSignature() {
        return "active2(I)V";
    }
}
