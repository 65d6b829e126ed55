/*
 * Carries a Profile.Setup to Profile as a Serializable navigation argument under "setup"; toBundle
 * and fromBundle are inverses, and NavActions' ProfileAction builds its bundle through toBundle.
 */
package app.gallery.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evdario.screenrec2.nav.setup.Profile
import java.io.Serializable

/**
 * The setup whose quality Profile shows and stores; fromBundle throws IllegalArgumentException when
 * it is absent or null.
 */
data class ProfileArgs(
    val setup: Profile.Setup
) : NavArgs {
    /**
     * putSerializable only takes a Serializable, so while this compiles the Setup is Serializable.
     */
    fun toBundle(): Bundle = Bundle().apply { putSerializable("setup", setup) }

    companion object {
        @JvmStatic
                fun fromBundle(bundle: Bundle): ProfileArgs {
            // Sets the class loader so the bundle can read back the stored Setup.
            bundle.setClassLoader(ProfileArgs::class.java.classLoader)
            if (!bundle.containsKey("setup")) throw IllegalArgumentException("Required argument \"setup\" is missing and does not have an android:defaultValue")
            // Passes whenever toBundle compiles, since Setup is then Serializable.
            if (!Parcelable::class.java.isAssignableFrom(Profile.Setup::class.java) &&
                !Serializable::class.java.isAssignableFrom(Profile.Setup::class.java)
            ) throw UnsupportedOperationException(Profile.Setup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            // A key present with a null value reaches here and throws, not at the containsKey
            // check.
            val setup = bundle.get("setup") as Profile.Setup? ?: throw IllegalArgumentException("Argument \"setup\" is marked as non-null but was passed a null value.")
            return ProfileArgs(setup)
        }
    }
}
