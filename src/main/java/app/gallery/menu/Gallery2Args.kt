/*
 * Carries the storage uri to Gallery2 as a navigation argument: toBundle writes it under "uri" and
 * fromBundle reads it back, so both must keep the same key.
 */
package app.gallery.menu

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The storage uri whose items Gallery2 shows; fromBundle throws IllegalArgumentException when it is
 * absent or null.
 */
data class Gallery2Args(val uri: Uri) : NavArgs {
    /**
     * NavActions.toGallery builds its arguments through this, so they match what fromBundle
     * checks.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable("uri", uri) }

    companion object {
        @JvmStatic
                fun fromBundle(bundle: Bundle): Gallery2Args {
            // Lets the bundle unparcel the stored Uri with this class's loader.
            bundle.setClassLoader(Gallery2Args::class.java.classLoader)
            if (!bundle.containsKey("uri")) throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                !Serializable::class.java.isAssignableFrom(Uri::class.java)
            ) throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            // A present key holding null passes the containsKey check and throws here.
            val uri = bundle.get("uri") as Uri? ?: throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
            return Gallery2Args(uri)
        }
    }
}
