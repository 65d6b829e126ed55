package com.evdario.screenrec2.nav.setup

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.gallery.menu.DurationBinder
import app.gallery.menu.FileLongClickListener
import app.gallery.menu.FileOpenClickListener
import app.gallery.menu.Gallery2Args
import app.loader.VideoMetadataViewModel
import app.loader.VideoStorageViewModel
import app.media.MediaItem
import app.media.MediaType
import app.media.SortOrder
import app.ui.GalleryAdapter
import com.evdario.screenrec2.R
import d.c.b.b.b0.d_2
import d.d.b.u
import d.d.b.y
import h.h.k.m
import h.o.f0
import h.o.g0
import h.o.n
import h.r.f

class Gallery2 : Fragment() {

    private val sourceViewModel: Gallery2Args by f(Gallery2Args::class, FragmentArgumentsProvider(this))
    private val galleryViewModel: VideoStorageViewModel by MediaSessionCompat.a(
        this,
        VideoStorageViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        null
    )
    lateinit var adapter: GalleryAdapter<MediaItem>



        override fun y() {
        super.y()
        galleryViewModel.loaders.observe(this) { refreshState() }
        galleryViewModel.query(sourceViewModel.uri, SortOrder.TIME_DESC)
    }

    override fun z() {
        galleryViewModel.observe(this, null)
        super.z()
    }

        override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_gallery2, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val delegates = arrayOf<GalleryAdapter.Delegate<MediaItem>>(MediaItemDelegate(this))
        val layoutManager = GridLayoutManager(view.context, 1)
        adapter = GalleryAdapter(requireActivity(), delegates, key = MediaItemKeySelector)

        view.findViewById<RecyclerView>(ViewIds.view_list).apply {
            this.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(ViewIds.view_list).adapter = adapter

        // span count follows the laid-out width; wait for the next layout if there is none yet
        if (m.w(view) && !view.isLayoutRequested) {
            // Integer division plus one keeps at least one column. A 1080 px wide view gives 1080
            // / 384 + 1 = 3 columns, and a 300 px view gives 0 + 1 = 1.
            layoutManager.l(view.width / MIN_ITEM_WIDTH + 1)
        } else {
            view.addOnLayoutChangeListener(SpanCountUpdater(layoutManager))
        }
    }

    class MediaItemDelegate(fragment: Fragment) : GalleryAdapter.Delegate<MediaItem> {

        private val metadataViewModel: VideoMetadataViewModel by MediaSessionCompat.a(
            fragment,
            VideoMetadataViewModel::class,
            ViewModelStoreProvider(FragmentProvider(fragment)),
            null
        )
        /**
         * Reading viewLifecycleOwner needs the fragment's view to exist. The delegate is built in
         * onViewCreated, where it does.
         */
        private val scope = n.a(fragment.viewLifecycleOwner)

        override fun bind(view: View, source: MediaItem, position: Int) {
            // The row fields are read from the source's current position, so the move must
            // succeed. If it fails, check throws IllegalStateException.
            check(source.moveToPosition(position))
            val uri = source.uri()
            val type = source.type
            val name = source.name
            val duration = source.duration

            view.findViewById<ImageView>(ViewIds.video).visibility =
                if (type == MediaType.VIDEO) View.VISIBLE else View.GONE
            // A row with no known duration hides this view until the background load fills it in.
            view.findViewById<TextView>(ViewIds.duration).visibility =
                if (duration != null) View.VISIBLE else View.GONE
            view.findViewById<TextView>(ViewIds.duration).text =
                duration?.let { DateUtils.formatElapsedTime(it / 1000) }

            view.setOnClickListener(FileOpenClickListener(this, view, uri, name))
            view.setOnLongClickListener(FileLongClickListener(this, view, uri, name))

            val image = view.findViewById<ImageView>(ViewIds.image)
            val thread = Thread.currentThread()
            d_2.a(thread)
            val picasso = u.a()
            picasso.a(image)
            val request = y(picasso, uri, 0)
            request.b.a(384, 384)
            val data = request.b
            data.e = true
            data.f = 17
            request.a(image, null)

            // duration not known yet: load it in the background
            if (duration == null && type == MediaType.VIDEO) {
                metadataViewModel.loadDuration(scope, uri, DurationBinder(view))
            }
        }

        /**
         * This is the only delegate and it accepts every position, so it binds all rows.
         */
        override fun accepts(source: MediaItem, position: Int): Boolean = true

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return inflater.inflate(R.layout.item_gallery2, parent, false)
        }
    }

    object MediaItemKeySelector : (MediaItem) -> Any? {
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
            // The listener removes itself first, so the span count is set from the first layout
            // only and later resizes leave it unchanged.
            view.removeOnLayoutChangeListener(this)
            manager.l(view.width / MIN_ITEM_WIDTH + 1)
        }

    }

    class ViewModelStoreProvider(
        private val fragment: () -> g0
    ) : () -> f0 {
        override fun invoke(): f0 = fragment().e()
    }
    class FragmentProvider(
        private val fragment: Fragment
    ) : () -> Fragment {
        override fun invoke() = fragment
    }

    class FragmentArgumentsProvider(
        private val fragment: Fragment
    ) : () -> Bundle {
        /**
         * If the fragment was created without arguments, this fails right away instead of handing
         * on a null Bundle.
         */
        override fun invoke() = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }


    companion object {
        private const val MIN_ITEM_WIDTH = 384

        private fun Gallery2.refreshState() {
            val viewModel = galleryViewModel
            d_2.a(Thread.currentThread())

            val currentLoader = viewModel.currentLoader
            val hasTask = galleryViewModel.loaders.isBusy()

            adapter.selectedItem = currentLoader?.data
            adapter.a.b()

            // requireView throws if this runs while the fragment has no view.
            val emptyView = requireView().findViewById<TextView>(ViewIds.view_empty)
            // The empty view stays hidden while there is no current loader. An unset loader is not
            // treated as an empty result.
            emptyView.visibility = if (currentLoader != null && adapter.a() <= 0) View.VISIBLE else View.GONE

            val busyView = requireView().findViewById<ContentLoadingProgressBar>(ViewIds.view_busy)
            if (hasTask) busyView.b() else busyView.a()
        }
    }

}
