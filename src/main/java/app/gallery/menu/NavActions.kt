package app.gallery.menu

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdario.screenrec2.R
import com.evdario.screenrec2.nav.setup.Profile
import com.evdario.screenrec2.nav.setup.Storage

/**
 * Directions to the setup graph's destinations. Each action id is its destination's id, and the
 * arguments carry the names the destination's args read.
 */
object NavActions {
    /** Opens the Delete dialog for [uri]. */
    data class DeleteAction(val uri: Uri) : NavDirections {
        override fun getActionId(): Int = R.id.delete

        override fun getArguments(): Bundle = Bundle().apply { putParcelable("uri", uri) }
    }

    /** Opens [url] in Web under [title]. */
    data class WebAction(val url: Uri, val title: String) : NavDirections {
        override fun getActionId(): Int = R.id.web

        override fun getArguments(): Bundle = Bundle().apply {
            putParcelable("url", url)
            putString("title", title)
        }
    }

    /** Opens Storage to choose the storage of [setup]. */
    data class StorageAction(val setup: Storage.Setup) : NavDirections {
        override fun getActionId(): Int = R.id.storage

        override fun getArguments(): Bundle = Bundle().apply { putSerializable("setup", setup) }
    }

    private data class ProfileAction(val setup: Profile.Setup) : NavDirections {
        override fun getActionId(): Int = R.id.profile

        override fun getArguments(): Bundle = ProfileArgs(setup).toBundle()
    }

    private data class GalleryAction(val uri: Uri) : NavDirections {
        override fun getActionId(): Int = R.id.gallery

        override fun getArguments(): Bundle = Gallery2Args(uri).toBundle()
    }

    /** Opens Profile to choose the quality of [setup]. */
    fun profileAction(setup: Profile.Setup): NavDirections = ProfileAction(setup)

    /** Opens Gallery2 on the storage [uri]. */
    fun toGallery(uri: Uri): NavDirections = GalleryAction(uri)
}
