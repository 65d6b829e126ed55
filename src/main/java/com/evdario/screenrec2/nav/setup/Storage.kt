/*
 * Lists the device's mounted storage volumes and lets the user pick one as the destination for the
 * setup navigation argument. Tapping a volume first tries to resolve a MediaStore files URI for
 * it. If that works, the URI goes straight to StorageCloseAction; otherwise the system
 * document-tree picker opens and its result returns through onActivityResult. The tapped volume is
 * parked in a StorageVolumeHolder ViewModel before the picker starts and compared with the picked
 * tree afterwards. The list is rebuilt on every onResume, and currentVolume decides which entry is
 * marked active.
 */
package com.evdario.screenrec2.nav.setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ConsentManager
import app.gallery.menu.StorageArgs
import app.gallery.menu.StorageCloseAction
import app.media.uri.DocumentHelper
import app.media.findVolume
import app.media.isVolumeNamed
import app.media.StorageVolumeHolder
import app.ui.ProfileAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.evdario.screenrec2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

class Storage : Fragment() {
    companion object {
        /**
         * Resolves a volume to a MediaStore URI: the primary volume uses the "external_primary"
         * name, and any other volume takes the first name from getExternalVolumeNames that
         * isVolumeNamed accepts. If no name matches, checkNotNull throws; that or any other
         * exception yields null, which falls back to the document-tree picker, and failing to
         * start the picker ends in a snackbar.
         */
        @JvmStatic
        fun openVolume(storage: Storage, volume: StorageVolume) {
            val context = storage.requireActivity()

            val mediaStoreUri = try {
                val volumeName = when (volume.isPrimary) {
                    false -> {
                        MediaStore.getExternalVolumeNames(context).find {
                            volume.isVolumeNamed(it)
                        }
                    }
                    else -> {
                        "external_primary"
                    }
                }
                MediaStore.Files.getContentUri(checkNotNull(volumeName))
            } catch (e: Exception) {
                null
            }

            if (mediaStoreUri != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    StorageCloseAction(storage, mediaStoreUri, volume)()
                }
            } else {
                // Stored first because onActivityResult can only learn which volume was tapped by
                // reading this holder back.
                ViewModelProvider(storage).get(StorageVolumeHolder::class.java).volume = volume

                val isSuccessful = try {
                    val intent = volume.createOpenDocumentTreeIntent()
                    storage.startActivityForResult(intent, 1)
                    true
                } catch (e: Exception) {
                    Timber.d(e)
                    false
                }

                if (! isSuccessful) {
                    val view = storage.requireView()
                    Snackbar.make(view, R.string.storage_error, Snackbar.LENGTH_LONG)
                        .show()
                }
            }
        }

        /**
         * Hands a picker-granted tree URI to StorageCloseAction on the main dispatcher, the same
         * hand-off openVolume uses for MediaStore URIs.
         */
        @JvmStatic
        fun saveVolumeUri(storage: Storage, volume: StorageVolume, uri: Uri) {
            GlobalScope.launch(Dispatchers.Main) {
                StorageCloseAction(storage, uri, volume)()
            }
        }
    }

    /**
     * Setup state
     */
    @Keep
    interface Setup: Serializable {
        /**
         * Final [Uri] result
         */
        fun uri(): Uri?

        /**
         * Set [uri] result
         */
        fun uri(value: Uri?)
    }

    /**
     * Arguments
     */
    val navArgs: StorageArgs by navArgs()

    /**
     * Current found volume
     */
    var currentVolume: StorageVolume? = null
    /**
     * Lazy because requireActivity needs an attached fragment; one instance serves every view
     * recreation and is refilled in onResume.
     */
    val adapter by lazy { ProfileAdapter(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when setup holds no URI or findVolume finds no match, and then no entry is marked
        // active.
        currentVolume = navArgs.setup.uri()?.let { findVolume(requireActivity(), it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Rebuilt on each resume so volumes mounted or removed meanwhile show up; a StorageManager
        // failure gives an empty list instead of a crash.
        val context = requireActivity()
        // Mounted volumes only
        val volumes = try {
            checkNotNull(context.getSystemService<StorageManager>()).storageVolumes.filter {
                it.state == "mounted"
            }
        } catch (e: Exception) {
            emptyList()
        }
        // With isConsentDenied true and two mounted volumes, the list has three entries, the
        // AdsAdapterItem first.
        val items: List<ProfileAdapter.ItemBinder> = (if (ConsentManager.isConsentDenied) {
            listOf(AdsAdapterItem())
        } else {
            emptyList()
        }) + volumes.map {
            // The first lambda reads currentVolume at bind time, and the second sends taps to
            // openVolume.
            VolumeAdapterItem(
                context,
                it,
                { volume -> volume == currentVolume },
                { volume -> openVolume(this, volume) }
            )
        }
        adapter.setItems(items)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val context = requireActivity()
        val tappedVolume = ViewModelProvider(this).get(StorageVolumeHolder::class.java).volume
        // A cancelled picker or a result without data gives null, and nothing further happens, not
        // even a snackbar.
        val userUri = if (resultCode == Activity.RESULT_OK) data?.data else null
        if (userUri != null) {
            // Mounted volumes only
            val volumes = try {
                checkNotNull(context.getSystemService<StorageManager>()).storageVolumes.filter {
                    it.state == "mounted"
                }
            } catch (e: Exception) {
                emptyList()
            }
            // Each failed step below throws, so the one catch leads to the snackbar: no mounted
            // volume matches the tree, the match differs from the tapped volume, or the permission
            // could not be persisted.
            val volume = DocumentHelper.findVolume(volumes, userUri)
            val isSuccessful = try {
                checkNotNull(volume).also { check(it == tappedVolume) }
                val isPersisted = try {
                    // Read and write access are persisted so the tree stays usable across reboots;
                    // this must succeed before the URI is saved.
                    context.contentResolver.takePersistableUriPermission(
                        userUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    true
                } catch (e: Exception) {
                    Timber.d(e)
                    false
                }
                check(isPersisted)
                saveVolumeUri(this, volume, userUri)
                true
            } catch (e: Exception) {
                false
            }

            if (! isSuccessful) {
                val view = requireView()
                Snackbar.make(view, R.string.storage_error, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_storage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.view_list).layoutManager =
            LinearLayoutManager(view.context)
        requireView().findViewById<RecyclerView>(R.id.view_list).adapter = adapter
    }

    class VolumeAdapterItem(
        val context: Context,
        private val volume: StorageVolume,
        private val active1: (StorageVolume) -> Boolean,
        private val active2: (StorageVolume) -> Unit,
    ) : ProfileAdapter.ItemBinder {
        override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
            return inflater.inflate(R.layout.item_storage, parent, false)
        }

        override fun bind(view: View, position: Int) {
            view.findViewById<View>(R.id.active).isActivated = active1(volume)

            // A null or an empty description both fall back to the unknown string.
            view.findViewById<TextView>(R.id.name).text =
                volume.getDescription(context).orEmpty().ifEmpty {
                    context.getString(R.string.unknown)
                }

            // Others
            view.findViewById<TextView>(R.id.others).text = context.getString(
                R.string.storage_others,
                context.getString(
                    when {
                        // Checked in this order, so a primary volume that is also removable is
                        // labelled primary.
                        volume.isPrimary -> R.string.text_storage_primary
                        volume.isRemovable -> R.string.text_storage_removable
                        else -> R.string.text_storage_fixed
                    }
                ),
                (volume.uuid?.takeIf { it.isNotEmpty() }?.let {
                    // A null or empty uuid passes an empty string as the second format argument.
                    context.getString(R.string.text_storage_uuid, it)
                }?: "")
            )

            view.findViewById<MaterialCardView>(R.id.card).setOnClickListener {
                active2(volume)
            }
        }
    }

    /**
     * Row with a fixed layout and nothing to bind.
     */
    class AdsAdapterItem: ProfileAdapter.ItemBinder {
        override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
            return inflater.inflate(R.layout.item_storage_ads, parent, false)
        }

        override fun bind(view: View, position: Int) {
        }
    }
}
