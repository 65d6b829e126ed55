/*
 * Lists the camcorder profiles that the preferred camera supports, marks the one matching the
 * current quality and lets a tap switch to another. The fragment reads a Setup object from its
 * navigation arguments and resolves the selected CamcorderProfile in onCreate. It builds
 * ProfileItem binders lazily from the supported qualities and gives them to a ProfileAdapter on
 * every resume, with an AdsProfileItem placed first when ConsentManager reports consent denied. A
 * tap on a card calls applyQuality, which writes the quality back into Setup, resolves the
 * selected profile again and refreshes the adapter so each item's activated state is recomputed.
 */
package com.evdario.screenrec2.nav.setup

import android.content.Context
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.evdario.screenrec2.R
import app.ids.ViewIds
import app.ads.ConsentManager
import app.capture2.CamcorderProfiles
import app.capture2.CameraIdsKt.findPreferredCameraId
import app.format.ProfileNames
import app.gallery.menu.ProfileArgs
import app.ui.ProfileAdapter
import app.ui.ProfileAdapter.ItemBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.Serializable

class Profile : Fragment() {

    /**
     * Holds the chosen quality and is carried in the navigation arguments, which is why it is
     * Serializable; quality() may return null when nothing has been chosen.
     */
    @Keep
    interface Setup : Serializable {
        fun quality(): Int?

        fun quality(value: Int)
    }

    companion object {

        /**
         * Runs on the main dispatcher because it touches the adapter. The order matters: the
         * quality is stored, then selectedProfile is replaced, then the list is refreshed, so the
         * rebinding items compare against the new profile. The launch is in GlobalScope, so it is
         * not tied to the fragment's lifecycle.
         */
        @JvmStatic
        fun applyQuality(profile: Profile, quality: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                profile.navArgs.setup.quality(quality)
                profile.selectedProfile = CamcorderProfiles.getProfile(profile.requireActivity(), quality)
                profile.adapter.notifyDataSetChanged()
            }
        }
    }

    private val navArgs: ProfileArgs by navArgs()
    @JvmField
    var selectedProfile: CamcorderProfile? = null //代表使用中的profile

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume so a consent change made while the screen was away adds or
        // removes the ad entry, which always goes ahead of the profile items.
        val googleAds: List<ItemBinder> = if (ConsentManager.isConsentDenied) listOf(AdsProfileItem()) else emptyList()
        adapter.setItems(googleAds + profiles)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The quality from the arguments may be null; whatever CamcorderProfiles.getProfile
        // returns for it becomes the initial selection.
        selectedProfile = CamcorderProfiles.getProfile(requireActivity(), navArgs.setup.quality())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is the first access to the lazy adapter, after the fragment is attached, so
        // requireActivity can succeed inside its initializer.
        requireView().findViewById<RecyclerView>(ViewIds.view_list).run {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@Profile.adapter
        }
    }

    private val adapter: ProfileAdapter by lazy { ProfileAdapter(requireActivity()) }

    /**
     * Computed once per fragment instance. Any exception leaves the list empty, so the screen
     * shows only the ad entry or nothing: no preferred camera (the !! throws), a non-numeric id,
     * or a failing CamcorderProfile.get. For example, camera id "0" becomes 0 and each supported
     * quality is looked up for it.
     */
    private val profiles: List<ProfileItem> by lazy {
        val context = requireActivity()
        val profiles = try {
            val cameraId = findPreferredCameraId(context)!!.toInt()
            CamcorderProfiles.getSupportedQualities(cameraId).map { quality ->
                CamcorderProfile.get(cameraId, quality!!.toInt())
            }
        }
        catch (e: Exception) {
            listOf()
        }
        // active1 reads selectedProfile when an item binds, not now, so later changes are picked
        // up. active2 routes a tap through applyQuality on this fragment.
        profiles.map { profile -> ProfileItem(context, profile, { quality -> quality == selectedProfile?.quality }, { quality -> applyQuality(this, quality) }) }
    }

    /**
     * Binds one CamcorderProfile to the item_profile layout, filling the name, video, audio and
     * file rows and wiring the card tap.
     */
    class ProfileItem(
            private val context: Context,
            private val profile: CamcorderProfile,
            private val active1: (quality: Int) -> Boolean,
            private val active2: (quality: Int) -> Unit
    ) : ItemBinder {

        override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
            return inflater.inflate(R.layout.item_profile, parent, false)
        }

        override fun bind(view: View, position: Int) {
            /* Quality */
            view.findViewById<TextView>(ViewIds.name).run {
                text = ProfileNames.getProfileName(this@ProfileItem.context, profile.quality)
                // Only the item whose quality equals selectedProfile's is activated, and a rebind
                // after notifyDataSetChanged moves the mark.
                isActivated = active1(profile.quality)
            }
            /* Video */
            view.findViewById<TextView>(ViewIds.video).text = context.getString(
                R.string.profile_video,
                when (profile.videoCodec) {
                    // DEFAULT and any codec not listed here show the unknown string. The video bit
                    // rate below is divided by 1000 with integer division, so 12,000,000 is shown
                    // as 12000.
                    MediaRecorder.VideoEncoder.DEFAULT -> context.getString(R.string.unknown)
                    MediaRecorder.VideoEncoder.H263 -> context.getString(R.string.text_profile_video_h263)
                    MediaRecorder.VideoEncoder.H264 -> context.getString(R.string.text_profile_video_h264)
                    MediaRecorder.VideoEncoder.MPEG_4_SP -> context.getString(R.string.text_profile_video_sp)
                    MediaRecorder.VideoEncoder.VP8 -> context.getString(R.string.text_profile_video_vp8)
                    MediaRecorder.VideoEncoder.HEVC -> context.getString(R.string.text_profile_video_hevc)
                    else -> context.getString(R.string.unknown)
                },
                context.getString(R.string.text_profile_video_size, profile.videoFrameWidth, profile.videoFrameHeight),
                context.getString(R.string.text_profile_video_fps, profile.videoFrameRate),
                context.getString(R.string.text_profile_video_bps, profile.videoBitRate / 1000)
            )
            /* Audio */
            view.findViewById<TextView>(ViewIds.audio).text = context.getString(
                R.string.profile_audio,
                when (profile.audioCodec) {
                    // Sample rate and audio bit rate are also divided by 1000 and truncated, so
                    // 44,100 Hz is shown as 44 and 96,000 bps as 96.
                    MediaRecorder.AudioEncoder.DEFAULT -> context.getString(R.string.unknown)
                    MediaRecorder.AudioEncoder.AMR_NB -> context.getString(R.string.text_profile_audio_amrnb)
                    MediaRecorder.AudioEncoder.AMR_WB -> context.getString(R.string.text_profile_audio_amrwb)
                    MediaRecorder.AudioEncoder.AAC -> context.getString(R.string.text_profile_audio_aac)
                    MediaRecorder.AudioEncoder.HE_AAC -> context.getString(R.string.text_profile_audio_heaac)
                    MediaRecorder.AudioEncoder.AAC_ELD -> context.getString(R.string.text_profile_audio_aaceld)
                    MediaRecorder.AudioEncoder.VORBIS -> context.getString(R.string.text_profile_audio_vorbis)
                    MediaRecorder.AudioEncoder.OPUS -> context.getString(R.string.text_profile_audio_opus)
                    else -> context.getString(R.string.unknown)
                },
                context.getString(R.string.text_profile_audio_sample, profile.audioSampleRate / 1000),
                context.getString(R.string.text_profile_audio_bps, profile.audioBitRate / 1000),
                context.getString(R.string.text_profile_audio_ch, profile.audioChannels)
            )
            /* File */
            view.findViewById<TextView>(ViewIds.file).text = context.getString(
                R.string.profile_file,
                when (profile.fileFormat) {
                    // Output formats not listed here, as well as DEFAULT, fall back to the unknown
                    // string.
                    MediaRecorder.OutputFormat.DEFAULT -> context.getString(R.string.unknown)
                    MediaRecorder.OutputFormat.THREE_GPP -> context.getString(R.string.text_profile_file_3gpp)
                    MediaRecorder.OutputFormat.MPEG_4 -> context.getString(R.string.text_profile_file_mp4)
                    MediaRecorder.OutputFormat.WEBM -> context.getString(R.string.text_profile_file_webm)
                    else -> context.getString(R.string.unknown)
                }
            )
            /* Container */
            view.findViewById<MaterialCardView>(ViewIds.card).setOnClickListener {
                // Passes this item's quality to active2, which Profile wires to applyQuality.
                active2(profile.quality)
            }
        }
    }


    /**
     * Inflates the ad layout and binds nothing, so all of its content comes from the layout
     * itself.
     */
    class AdsProfileItem : ItemBinder{
        override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
            return inflater.inflate(R.layout.item_profile_ads, parent, false)
        }

        override fun bind(view: View, position: Int) {

        }

    }
}
