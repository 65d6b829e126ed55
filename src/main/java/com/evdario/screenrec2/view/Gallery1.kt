/*
 * Shows a horizontal strip of media items from the storage location picked by the "index"
 * argument, with a button that opens the full gallery for that storage. While the fragment is
 * started, each storage preference change re-queries the view model sorted newest first. Each
 * loader update pushes the current loader's data into the adapter and toggles the empty, error,
 * more and busy views. The nested binder fills each row, loading a thumbnail with Picasso and
 * asking a second view model for video durations that are not yet known.
 */
package com.evdario.screenrec2.view

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdario.screenrec2.R

import com.squareup.picasso.Picasso

import app.loader.LoaderStorage
import app.loader.LoaderVideo
import app.gallery.menu.NavActions
import app.prefs.StoragePreference
import app.media.MediaItem
import app.media.MediaType
import app.media.SortOrder
import app.ui.GalleryAdapter
import app.ui.GalleryAdapter.ItemBinder
import app.ui.OpenClickListener
import app.ui.MenuLongClickListener
import app.ui.DurationBinder

import app.util.assertMainThread

class Gallery1 : Fragment() {

	private lateinit var adapter: GalleryAdapter<MediaItem>
	private val viewModel by viewModels<LoaderStorage>()

	/**
	 * Read from the arguments on every access; requireArguments throws if the fragment has none.
	 */
	private val index: Int get() = requireArguments().getInt("index")

	/**
	 * The adapter keys items by size, so two items of equal size get the same key.
	 */
	private val keySelector: (MediaItem) -> Any get() = { it.size }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_gallery1, container, false)
	}

	override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
		adapter = GalleryAdapter(
			requireActivity(),
			binders = arrayOf<ItemBinder<MediaItem>>(VideoItemBinder(this)),
			keySelector = keySelector
		)

		root.findViewById<RecyclerView>(R.id.view_list).apply {
			layoutManager = LinearLayoutManager(
				root.context,
				RecyclerView.HORIZONTAL,
				false
			)
			// The qualifier is needed because inside apply a bare adapter would name the
			// RecyclerView's own property.
			adapter = this@Gallery1.adapter
		}

		root.findViewById<View>(R.id.view_more).setOnClickListener {
			// The storage is looked up at click time, so a preference change made after the view
			// was created is honoured.
			val storage = StoragePreference[index]
			findNavController().navigate(NavActions.toGallery(storage.toUri()))
		}
	}

	override fun onStart() {
		super.onStart()
		StoragePreference.observe(this) { reloadItems() }
		viewModel.loaders.observe(this) { updateViews() }
		// The explicit reload starts the first query even if no preference change ever fires.
		reloadItems()
	}

	override fun onStop() {
		viewModel.observeLoading(this, null)
		StoragePreference.observe(this, null)
		super.onStop()
	}

	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		// Only exit transitions follow a parent; entering always falls through to the early return
		// with style 0.
		val animationStyle = if (!enter) getAnimationStyle() else 0
		// short-circuit if there is no parent animation to follow
		if (animationStyle == 0) return null
		// a no-op animation that lasts as long as the parent's one
		val anim = AlphaAnimation(1f, 1f)
		// The parent's animation is loaded only to copy its length: a 300 ms parent exit keeps
		// this view fully opaque for 300 ms instead of letting it vanish at once.
		val dummyAnim = AnimationUtils.loadAnimation(activity, animationStyle)
		anim.duration = dummyAnim.duration
		return anim
	}

	// exit animation of the nearest ancestor that is being removed, read by reflection
	private fun getAnimationStyle(): Int {
		var parentFragment = parentFragment
		while (parentFragment != null) {
			if (parentFragment.isRemoving) {
				// getExitAnim is declared on Fragment, so it is looked up there and invoked on the
				// ancestor.
				val method = Fragment::class.java.getDeclaredMethod("getExitAnim")
				method.isAccessible = true
				return method.invoke(parentFragment) as Int
			}
			parentFragment = parentFragment.parentFragment
		}
		return 0
	}

	private fun updateViews() {
		assertMainThread(Thread.currentThread())
		val loader = viewModel.currentLoader
		val isBusy = viewModel.loaders.isBusy
		adapter.source = loader?.data
		adapter.notifyDataSetChanged()
		// Empty shows only once data has arrived with no items; a loader with null data shows the
		// error view, and with no loader both stay hidden.
		requireView().findViewById<View>(R.id.view_empty).visibility = if (loader?.data != null && adapter.itemCount <= 0) View.VISIBLE else View.GONE
		requireView().findViewById<View>(R.id.view_error).visibility = if (loader != null && loader.data == null) View.VISIBLE else View.GONE
		requireView().findViewById<View>(R.id.view_more).visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
		if (isBusy) {
			requireView().findViewById<ContentLoadingProgressBar>(R.id.view_busy).show()
		} else {
			requireView().findViewById<ContentLoadingProgressBar>(R.id.view_busy).hide()
		}
	}

	private fun reloadItems() {
		val storage = StoragePreference[index]
		viewModel.query(storage.toUri(), SortOrder.TIME_DESC)
	}

	class VideoItemBinder constructor(
		fragment: Fragment
	) : ItemBinder<MediaItem> {

		/**
		 * Scoped to the owning fragment, so every row binder shares one duration loader.
		 */
		private val thumbnailLoader by fragment.viewModels<LoaderVideo>(
			ownerProducer = { fragment }
		)
		/**
		 * Tied to the view lifecycle, so duration loads end when the view is destroyed.
		 */
		private val scope = fragment.viewLifecycleOwner.lifecycleScope

		override fun isValid(
			item: MediaItem,
			position: Int
		): Boolean {
			return true
		}

		override fun createView(
			inflater: LayoutInflater,
			parent: ViewGroup
		): View = inflater.inflate(
			R.layout.item_gallery1,
			parent,
			false
		)

		override fun bind(root: View, item: MediaItem, position: Int) {
			// The item is moved to this row before any field is read; if the move fails, check
			// throws IllegalStateException.
			check(item.moveToPosition(position))

			val uri = item.uri()
			val type = item.mediaType
			val mimeType = item.mimeType
			val duration = item.duration

			root.findViewById<View>(R.id.video).visibility = when (type) {
				MediaType.VIDEO -> View.VISIBLE
				else -> View.GONE
			}
			root.findViewById<TextView>(R.id.duration).visibility = when (duration) {
				null -> View.GONE
				else -> View.VISIBLE
			}
			// Duration is in milliseconds, so 125000 becomes 125 seconds and shows as "02:05".
			root.findViewById<TextView>(R.id.duration).text = duration?.let { DateUtils.formatElapsedTime(it / 1000) }
			root.setOnClickListener(OpenClickListener(this, root, uri, mimeType))
			root.setOnLongClickListener(MenuLongClickListener(this, root, uri, mimeType))
			// image
			val imageView = root.findViewById<ImageView>(R.id.image)
			assertMainThread(Thread.currentThread())
			val picasso = Picasso.get()
			// Rows are recycled, so the pending load for the previous item is cancelled before it
			// can land in this view.
			picasso.cancelRequest(imageView)
			picasso.load(uri)
				.resize(384, 384)
				.centerCrop()
				.into(imageView)
			if (duration == null && type == MediaType.VIDEO) {
				// duration not known yet: load it and show it on this item view
				thumbnailLoader.load(
					scope,
					uri,
					DurationBinder(root)
				)
			}
		}
	}

	companion object
}
