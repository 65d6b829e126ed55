/*
 * Shows where recordings are saved for one storage slot, whose index comes from the activity
 * intent. The change button navigates to storage selection with an IndexSetup, which reads and
 * writes StoragePreference for that slot. The fragment also embeds a Gallery1 for the same index.
 * While started, it refreshes the path text and the open-folder button whenever the storage
 * preference changes.
 */
package com.evdario.screenrec2.setup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.gallery.menu.NavActions
import app.ids.ViewIds
import app.media.findVolume
import app.media.uri.DocumentHelper
import app.prefs.StoragePreference
import com.google.android.material.snackbar.Snackbar
import com.evdario.screenrec2.R
import com.evdario.screenrec2.json.JStorage
import com.evdario.screenrec2.nav.setup.Storage
import com.evdario.screenrec2.view.Gallery1

class SetupStorage : Fragment() {

    private var viewCache: HashMap<Int, View?>? = null

    private fun getIndex(): Int {
        // Falls back to slot 0 when the intent or the extra is missing.
        return requireActivity().intent?.getIntExtra("index", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.item_setup_storage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val items = requireActivity().intent?.getSerializableExtra("items") as? Set<Class<out Fragment>>
        view.setVisibility(if (items == null || items.contains(SetupStorage::class.java)) (View.VISIBLE) else (View.GONE))

        (cache(ViewIds.view_change) as Button).setOnClickListener { findNavController().navigate(NavActions.StorageAction(IndexSetup(getIndex()))) }

        // Restored child fragments make this list non-empty, so a recreated view does not get a
        // second gallery.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.apply {
                beginTransaction().let {
                    // The container's own id is the target, so the gallery fills the view_gallery
                    // frame.
                    it.add((cache(ViewIds.view_gallery) as FrameLayout).id, Gallery1().apply {
                        arguments = bundleOf("index" to getIndex())
                    })
                    it.commitAllowingStateLoss()
                }
            }
        }
    }

    // Looks up views by id once and keeps them until the view is destroyed.
    private fun cache(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()
        StoragePreference.observe(this) { updateStorageInfo() }
        updateStorageInfo()
    }

    override fun onStop() {
        StoragePreference.observe(this, null)
        super.onStop()
    }

    private fun updateStorageInfo() {
        val context = requireActivity()
        val storageUri = StoragePreference.get(getIndex()).toUri()

        val volume = findVolume(context, storageUri)
        // Media store volumes use the standard movie/picture folders; document trees use the tree's relative path.
        val volumePath = runCatching { MediaStore.getVolumeName(storageUri); true }.getOrDefault(false).run {
            if (this) context.getString(R.string.app_folder).let { folder -> "/(${Environment.DIRECTORY_MOVIES}|${Environment.DIRECTORY_PICTURES})/$folder" }
            else null
        } ?: if (DocumentHelper.isDocumentUri(context, storageUri)) context.getString(R.string.app_folder).let { folder ->
            runCatching {
                // A tree segment such as "primary:Videos" gives "/Videos/<folder>". "primary:"
                // gives "/<folder>". A segment with no colon or a null segment throws, which
                // yields null and shows the unknown text.
                checkNotNull(storageUri.lastPathSegment)
                    .split(':')
                    .get(1)
                    .takeIf { it.isNotEmpty() }
                    ?.let { "/$it/$folder" }
                    ?: "/$folder"
            }.getOrNull()
        } else {
            // A URI that is neither kind has no path, so the text shows unknown.
            null
        }

        val folderIntent = if (DocumentHelper.isDocumentUri(context, storageUri)) context.getString(R.string.app_folder).let { folder ->
            val uri = runCatching { DocumentsContract.buildDocumentUriUsingTree(storageUri, "${storageUri.lastPathSegment}/$folder") }.getOrNull()
            Intent(Intent.ACTION_VIEW).also {
                it.setData(uri)
                // These flags let the viewing app read and write the granted folder.
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        } else {
            null
        }

        (cache(ViewIds.view_path) as TextView).text = context.getString(R.string.text_storage_path,
            volume?.getDescription(context).orEmpty().ifEmpty { context.getString(R.string.unknown) },
            volumePath ?: context.getString(R.string.unknown)
        )

        (cache(ViewIds.view_open) as Button).also {
            // The button is shown only for document-tree storage, the only case that builds an
            // intent.
            it.visibility = if (folderIntent == null) View.GONE else View.VISIBLE
            if (folderIntent != null) it.setOnClickListener {
                runCatching {
                    startActivity(folderIntent)
                }.recover {
                    Snackbar.make(requireView(), R.string.setup_storage_open_error, Snackbar.LENGTH_LONG).show()
                }
            } else {
                // Clears the earlier listener so a click cannot reuse an intent from a previous
                // storage setting.
                it.setOnClickListener(null)
            }
        }
    }

    /**
     * Binds Storage.Setup to one slot: reading returns the stored URI, and writing stores the new
     * URI's string form as that slot's JStorage.
     */
    private class IndexSetup(
        private val index: Int
    ): Storage.Setup {
        override fun uri(): Uri = StoragePreference.get(index).toUri()
        override fun uri(value: Uri?) {
            StoragePreference.update(index) { JStorage(value.toString()) }
        }
    }

}
