/*
 * Holds the single required navigation argument, a Storage.Setup stored under the key "setup", and
 * rebuilds it from a Bundle. fromBundle checks that the key exists, that the type can live in a
 * bundle, and that the value is non-null, and throws on any failure.
 */
package app.gallery.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evdario.screenrec2.nav.setup.Storage
import java.io.Serializable

data class StorageArgs(
    val setup: Storage.Setup
) : NavArgs {
    companion object {
        @JvmStatic
                fun fromBundle(bundle: Bundle): StorageArgs {
            // Sets the class loader before reading so that a custom Parcelable Setup can be
            // unmarshalled by get.
            bundle.setClassLoader(StorageArgs::class.java.classLoader)
            if (!bundle.containsKey("setup")) throw IllegalArgumentException("Required argument \"setup\" is missing and does not have an android:defaultValue")
            if (!Parcelable::class.java.isAssignableFrom(Storage.Setup::class.java) &&
                !Serializable::class.java.isAssignableFrom(Storage.Setup::class.java)
            ) throw UnsupportedOperationException(Storage.Setup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            val setup = bundle.get("setup") as Storage.Setup? ?: throw IllegalArgumentException("Argument \"setup\" is marked as non-null but was passed a null value.")
            return StorageArgs(setup)
        }
    }
}
