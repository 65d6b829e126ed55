/*
 * Kotlin function reference bound to a Storage. Given a StorageVolume, it calls Storage.openVolume
 * with it. The reflection overrides describe the member as active2 on Storage, taking a
 * StorageVolume and returning void.
 */
package app.gallery.menu;

import android.os.storage.StorageVolume;

import com.evdario.screenrec2.nav.setup.Storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Reference that selects a storage volume.
 */
public final class StorageActivator extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o1) {
        // Any argument that is not a StorageVolume throws ClassCastException here, while null
        // passes the cast and reaches openVolume.
        StorageVolume volume = (StorageVolume) o1;
        Storage.openVolume((Storage) receiver, volume);
        return Unit.INSTANCE;
    }

    public StorageActivator(Storage storage) {
        super(1, storage);
    }

    @Override
    public final String getName() {
        return "active2";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Storage.class);
    }

    @Override
    public final String getSignature() {
        return "active2(Landroid/os/storage/StorageVolume;)V";
    }
}
