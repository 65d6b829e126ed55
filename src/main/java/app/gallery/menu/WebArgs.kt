/*
 * Holds the two required navigation arguments of the web destination, a Uri under "url" and a
 * String under "title", and rebuilds them from a Bundle. fromBundle reads url first and then
 * title, and throws IllegalArgumentException as soon as either key is missing or holds null.
 */
package app.gallery.menu

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class WebArgs(val url: Uri,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
                fun fromBundle(bundle: Bundle): WebArgs {
            bundle.setClassLoader(WebArgs::class.java.classLoader)
            if (!bundle.containsKey("url")) throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            // Uri implements Parcelable, so this check always passes and the value is then read
            // with get and cast.
            if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                !Serializable::class.java.isAssignableFrom(Uri::class.java)
            ) throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            val url = bundle.get("url") as Uri? ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("title")) throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            // getString yields null both for a stored null and for a non-String value, so both
            // cases throw here.
            val title: String = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            return WebArgs(url, title)
        }
    }
}
