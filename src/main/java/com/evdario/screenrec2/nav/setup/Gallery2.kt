/*
 * Shows the media found under a URI from the navigation arguments as a grid of thumbnails.
 * onViewCreated builds the grid and its adapter, and onStart asks the fragment-scoped
 * LoaderStorage for that URI, newest first. Every change to its loaders runs refreshState, which
 * hands the current loader's data to the adapter and toggles the empty and busy views. Each cell
 * is bound by MediaItemDelegate, which loads a thumbnail with Picasso and, for videos with no
 * duration yet, asks LoaderVideo to fill it in later.
 */
package com.evdario.screenrec2.nav.setup

import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.gallery.menu.DurationBinder
import app.gallery.menu.FileLongClickListener
import app.gallery.menu.FileOpenClickListener
import app.gallery.menu.Gallery2Args
import app.loader.LoaderStorage
import app.loader.LoaderVideo
import app.media.MediaItem
import app.media.MediaType
import app.media.SortOrder
import app.ui.GalleryAdapter
import app.util.assertMainThread
import com.evdario.screenrec2.R
import com.squareup.picasso.Picasso

class Gallery2 : Fragment() {

    /**
     * Resolved from the fragment's arguments on first access, which throws IllegalStateException
     * if the fragment has no arguments.
     */
    private val navArgs: Gallery2Args by NavArgsLazy(Gallery2Args::class, FragmentArgumentsProvider(this))
    private val galleryViewModel: LoaderStorage by createViewModelLazy(
        LoaderStorage::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        null
    )
    /**
     * Assigned in onViewCreated; refreshState reads it, so the view must be created before the
     * first loader update arrives.
     */
    lateinit var adapter: GalleryAdapter<MediaItem>



        override fun onStart() {
        super.onStart()
        // Every emission rebuilds the whole list through refreshState rather than applying a diff.
        galleryViewModel.loaders.observe(this) { refreshState() }
        galleryViewModel.query(navArgs.uri, SortOrder.TIME_DESC)
    }

    override fun onStop() {
        galleryViewModel.observeLoading(this, null)
        super.onStop()
    }

        override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery2, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val delegates = arrayOf<GalleryAdapter.ItemBinder<MediaItem>>(MediaItemDelegate(this))
        val layoutManager = GridLayoutManager(view.context, 1)
        adapter = GalleryAdapter(requireActivity(), delegates, keySelector = MediaItemKeySelector)

        view.findViewById<RecyclerView>(ViewIds.view_list).apply {
            this.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(ViewIds.view_list).adapter = adapter

        // span count follows the laid-out width; wait for the next layout if there is none yet
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // For example, a width of 1080 gives 1080 / 384 + 1 = 3 columns, and a width of 300
            // gives 0 + 1 = 1, so there is always at least one column.
            layoutManager.spanCount = view.width / MIN_ITEM_WIDTH + 1
        } else {
            view.addOnLayoutChangeListener(SpanCountUpdater(layoutManager))
        }
    }

    /**
     * Binds one grid cell. The MediaItem is positioned on a row first, and its fields are then
     * read from that row.
     */
    class MediaItemDelegate(fragment: Fragment) : GalleryAdapter.ItemBinder<MediaItem> {

        private val metadataViewModel: LoaderVideo by fragment.createViewModelLazy(
            LoaderVideo::class,
            ViewModelStoreProvider(FragmentProvider(fragment)),
            null
        )
        /**
         * Read when the delegate is built, so it needs an existing view; this holds because it is
         * created in onViewCreated. Duration loads stop with the view's lifecycle.
         */
        private val scope = fragment.viewLifecycleOwner.lifecycleScope

        override fun bind(view: View, source: MediaItem, position: Int) {
            // Throws IllegalStateException if the row cannot be reached, so stale data is never
            // shown for a position.
            check(source.moveToPosition(position))
            val uri = source.uri()
            val type = source.mediaType
            val mimeType = source.mimeType
            val duration = source.duration

            view.findViewById<ImageView>(ViewIds.video).visibility =
                if (type == MediaType.VIDEO) View.VISIBLE else View.GONE
            view.findViewById<TextView>(ViewIds.duration).visibility =
                if (duration != null) View.VISIBLE else View.GONE
            view.findViewById<TextView>(ViewIds.duration).text =
                duration?.let { DateUtils.formatElapsedTime(it / 1000) }

            view.setOnClickListener(FileOpenClickListener(this, view, uri, mimeType))
            view.setOnLongClickListener(FileLongClickListener(this, view, uri, mimeType))

            val image = view.findViewById<ImageView>(ViewIds.image)
            assertMainThread(Thread.currentThread())
            val picasso = Picasso.get()
            // A recycled view may still have a pending load for an earlier item, and cancelling it
            // stops that image from landing in this cell.
            picasso.cancelRequest(image)
            val request = picasso.load(uri)
            request.resize(384, 384)
            request.centerCrop(Gravity.CENTER)
            request.into(image)

            // duration not known yet: load it in the background
            if (duration == null && type == MediaType.VIDEO) {
                // The DurationBinder holds the cell view, so the duration appears once loading
                // finishes.
                metadataViewModel.load(scope, uri, DurationBinder(view))
            }
        }

        /**
         * Accepts every item at every position.
         */
        override fun isValid(item: MediaItem, position: Int): Boolean = true

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_gallery2, parent, false)
        }
    }

    object MediaItemKeySelector : (MediaItem) -> Any? {
        /**
         * The item's size becomes the key that the adapter uses for each item.
         */
        override fun invoke(mediaItem: MediaItem) = mediaItem.size
    }

    class SpanCountUpdater(private val manager: GridLayoutManager) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Removing itself first means it runs once, so later width changes leave the span
            // count as it is.
            view.removeOnLayoutChangeListener(this)
            manager.spanCount = view.width / MIN_ITEM_WIDTH + 1
        }

    }

    class ViewModelStoreProvider(
        private val fragment: () -> ViewModelStoreOwner
    ) : () -> ViewModelStore {
        /**
         * Looks up the store each time it is called, not when the provider is built.
         */
        override fun invoke(): ViewModelStore = fragment().viewModelStore
    }
    class FragmentProvider(
        private val fragment: Fragment
    ) : () -> Fragment {
        override fun invoke() = fragment
    }

    class FragmentArgumentsProvider(
        private val fragment: Fragment
    ) : () -> Bundle {
        override fun invoke() = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }


    companion object {
        private const val MIN_ITEM_WIDTH = 384

        /**
         * Must run on the main thread because it touches the adapter and the views.
         */
        private fun Gallery2.refreshState() {
            val viewModel = galleryViewModel
            assertMainThread(Thread.currentThread())

            val currentLoader = viewModel.currentLoader
            val isBusy = galleryViewModel.loaders.isBusy

            // A null loader clears the list.
            adapter.source = currentLoader?.data
            adapter.notifyDataSetChanged()

            val emptyView = requireView().findViewById<TextView>(ViewIds.view_empty)
            // Stays hidden while there is no loader, so "empty" is shown only after a loader
            // exists with zero items.
            emptyView.visibility = if (currentLoader != null && adapter.itemCount <= 0) View.VISIBLE else View.GONE

            val busyView = requireView().findViewById<ContentLoadingProgressBar>(ViewIds.view_busy)
            // ContentLoadingProgressBar delays showing and keeps a minimum display time, which
            // avoids flicker on quick loads.
            if (isBusy) busyView.show() else busyView.hide()
        }
    }

}
