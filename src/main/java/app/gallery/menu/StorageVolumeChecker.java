/*
 * Kotlin function reference bound to a Storage. It reports whether a volume equals the storage's
 * current volume. Its metadata names the member active1 on Storage, taking a StorageVolume and
 * returning a boolean.
 */
package app.gallery.menu;

import android.os.storage.StorageVolume;

import com.evdario.screenrec2.nav.setup.Storage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Reference that checks whether a storage volume is the currently selected one.
 */
public final class StorageVolumeChecker extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o1) {
        StorageVolume volume = (StorageVolume) o1;
        // areEqual handles null and otherwise uses equals, so a null volume matches only when
        // there is no current volume. The result is boxed for Function1.
        return Intrinsics.areEqual(((Storage) receiver).getCurrentVolume(), volume);
    }

    public StorageVolumeChecker(Storage storage) {
        super(1, storage);
    }

    @Override
    public final String getName() {
        return "active1";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Storage.class);
    }

    @Override
    public final String getSignature() {
        return "active1(Landroid/os/storage/StorageVolume;)Z";
    }
}
