/*
 * Reads the Delete dialog's uri argument back out of a navigation Bundle under the key "uri",
 * failing when the key is absent or holds null.
 */
package app.gallery.menu

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The uri of the item to delete; fromBundle throws IllegalArgumentException when it is absent or null.
 */
data class DeleteArgs(val uri: Uri) : NavArgs {
    companion object {
        @JvmStatic
                fun fromBundle(bundle: Bundle): DeleteArgs {
            // The stored Uri is a Parcelable, so the bundle needs this class loader to unparcel
            // it.
            bundle.setClassLoader(DeleteArgs::class.java.classLoader)
            if (!bundle.containsKey("uri")) throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            // Uri implements Parcelable, so this type check passes and never throws here.
            if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                !Serializable::class.java.isAssignableFrom(Uri::class.java)
            ) throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            // A key that is present but holds null gets past the containsKey check and fails here
            // instead.
            val uri = bundle.get("uri") as Uri? ?: throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
            return DeleteArgs(uri)
        }
    }
}
