/*
 * Shows one capture settings section with an image-format button and a screen-size line. While the
 * fragment is started, it observes CapturePreference and redraws both views from the setting
 * stored for the slot in the activity's "index" extra. Tapping the button opens a popup listing
 * the three formats. The popup's clicks go to CaptureMenuListener along with the same slot index,
 * and any saved change comes back through the observer.
 */
package com.evdario.screenrec2.setup

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.capture.ImageFormats
import app.menu.CaptureMenuListener
import app.prefs.CapturePreference
import com.evdario.screenrec2.R
import app.util.addMenuItem
import app.util.displaySize

class SetupCapture1 : Fragment()
{
	// Settings slot chosen by the hosting activity
	private val index get() = requireActivity().intent?.getIntExtra("index", 0) ?: 0

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.item_setup_capture1, container, false)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	override fun onStart()
	{
		super.onStart()
		// The observer is registered here and cleared in onStop, so redraws happen only while
		// started; the direct call fills the views without waiting for a change.
		CapturePreference.observe(this) { updateViews() }
		updateViews()
	}

	override fun onStop()
	{
		// Passing null for the same owner drops the observer before the fragment stops.
		CapturePreference.observe(this, null)
		super.onStop()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Shown only when the "items" extra is missing or lists this section
		val isListed = (requireActivity().intent?.getSerializableExtra("items") as? Set<Class<*>>)?.contains(SetupCapture1::class.java) ?: true
		view.visibility = if (isListed) View.VISIBLE else View.GONE
		requireView().findViewById<Button>(R.id.view_format).setOnClickListener {
			createFormatMenu(it, index)
		}
	}

	/**
	 * Each item pairs an ImageFormats value with the same label string that updateViews maps that
	 * value back to.
	 */
	private fun createFormatMenu(view: View, index: Int): PopupMenu
	{
		val menu = PopupMenu(view.context, view, Gravity.START)
		menu.setOnMenuItemClickListener(CaptureMenuListener(view, index))
		menu.menu.addMenuItem(ImageFormats.JPEG, view.context.getString(R.string.text_capture_jpeg))
		menu.menu.addMenuItem(ImageFormats.PNG, view.context.getString(R.string.text_capture_png))
		menu.menu.addMenuItem(ImageFormats.WEBP, view.context.getString(R.string.text_capture_webp))
		menu.show()
		return menu
	}

	private fun updateViews()
	{
		val setting = CapturePreference.get(index)

		// The !! throws if no WindowManager is returned instead of drawing a partial section.
		val wm = ContextCompat.getSystemService(requireActivity(), WindowManager::class.java)!!
		val display = wm.defaultDisplay
		val size = display.displaySize

		// Any format other than JPEG, PNG or WEBP shows the unknown string.
		requireView().findViewById<Button>(R.id.view_format).text = when (setting.format)
		{
			ImageFormats.JPEG -> requireActivity().getString(R.string.text_capture_jpeg)
			ImageFormats.PNG -> requireActivity().getString(R.string.text_capture_png)
			ImageFormats.WEBP -> requireActivity().getString(R.string.text_capture_webp)
			else -> requireActivity().getString(R.string.unknown)
		}

		// The x and y of the display size fill the two placeholders, so a display of 1080 by 2340
		// formats text_capture_size with 1080 and 2340.
		requireView().findViewById<TextView>(R.id.view_size).text = requireActivity()
			.getString(R.string.text_capture_size, size.x, size.y)
	}
}
