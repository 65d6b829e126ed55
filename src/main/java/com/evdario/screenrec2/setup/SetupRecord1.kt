/*
 * Shows the recording profile section for the slot in the activity's "index" extra, redrawn from
 * RecordPreference whenever it changes while the fragment is started. updateViews looks up a
 * camcorder profile for the stored quality and passes it through fitProfile with the default
 * display. It then shows the profile's name and frame size. The button navigates to a profile
 * screen, handing it a ProfileSetup that reads and writes the quality for this slot.
 */
package com.evdario.screenrec2.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.capture2.CamcorderProfiles
import app.format.ProfileNames
import app.gallery.menu.NavActions
import app.prefs.RecordPreference
import com.evdario.screenrec2.R
import com.evdario.screenrec2.json.JRecord1
import com.evdario.screenrec2.nav.setup.Profile
import app.util.fitProfile

class SetupRecord1 : Fragment()
{
	// Settings slot chosen by the hosting activity
	private val index get() = requireActivity().intent?.getIntExtra("index", 0) ?: 0

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.item_setup_record1, container, false)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	override fun onStart()
	{
		super.onStart()
		RecordPreference.observe(this) { updateViews() }
		updateViews()
	}

	override fun onStop()
	{
		RecordPreference.observe(this, null)
		super.onStop()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Shown only when the "items" extra is missing or lists this section
		val isListed = (requireActivity().intent?.getSerializableExtra("items") as? Set<Class<*>>)?.contains(SetupRecord1::class.java) ?: true
		view.visibility = if (isListed) View.VISIBLE else View.GONE
		requireView().findViewById<Button>(R.id.view_profile).setOnClickListener {
			// The slot index is captured when the button is clicked, so the profile screen edits
			// the same slot this section displays.
			with(findNavController()) { navigate(NavActions.profileAction(ProfileSetup(index))) }
		}
	}

	private fun updateViews()
	{
		val setting = RecordPreference.get(index)

		val wm = ContextCompat.getSystemService(requireActivity(), WindowManager::class.java)!!
		val display = wm.defaultDisplay

		// getProfile may give null; fitProfile is then skipped, the name lookup gets a null
		// quality and both size fields show the unknown string.
		val profile = CamcorderProfiles
				.getProfile(requireActivity(), setting.quality)?.also {
					fitProfile(it, display)
				}

		requireView().findViewById<Button>(R.id.view_profile).text =
				ProfileNames.getProfileName(requireActivity(), profile?.quality)

		// Width and height are read after fitProfile has run on the profile, so they reflect
		// whatever it changed.
		requireView().findViewById<TextView>(R.id.view_size).text = requireActivity()
			.getString(R.string.text_profile_video_size,
					profile?.videoFrameWidth ?: requireActivity().getString(R.string.unknown),
					profile?.videoFrameHeight ?: requireActivity().getString(R.string.unknown))
	}

	/**
	 * Holds only the slot index and reads the stored quality fresh on every call.
	 */
	class ProfileSetup(val index: Int) : Profile.Setup
	{
		override fun quality(): Int?
		{
			return RecordPreference.get(index).quality
		}

		override fun quality(value: Int)
		{
			// The block builds a new JRecord1 from the chosen value alone rather than copying
			// fields from the stored record.
			RecordPreference.update(index) {
				JRecord1(
						quality = value,
				)
			}
		}
	}
}
