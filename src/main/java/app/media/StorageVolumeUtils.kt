package app.media

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.MediaStore
import androidx.core.content.getSystemService
import app.media.uri.DocumentHelper

/**
 * Returns only mounted volumes; any failure, including a missing StorageManager, yields an empty
 * list.
 */
fun getMountedVolumes(context: Context): List<StorageVolume>
{
    return try
    {

        checkNotNull(
            context.getSystemService<StorageManager>())

            .storageVolumes

                // List all the mounted volumes
            .filter { it.state == Environment.MEDIA_MOUNTED }
    }
    catch (e: Exception)
    {
        emptyList()
    }
}

// Checks whether this volume has the given MediaStore volume name
fun StorageVolume.isVolumeNamed(name: String): Boolean
{
    // Only mounted volumes are expected here
    check(state == Environment.MEDIA_MOUNTED)

    return getMediaStoreVolumeName() == name
}

private fun StorageVolume.getMediaStoreVolumeName(): String?
{
    // Before R the name is derived: "external_primary" for the primary volume, else the lowercased
    // UUID, or null without one.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    {
        // #getMediaStoreVolumeName was added in Android R
        mediaStoreVolumeName
    }
    else
    {
        /*
         * Guessing a getMediaStoreVolumeName from a volume name is not ideal.
         * This is only needed for pre Android R devices.
         */
        (if (isPrimary) "external_primary" else uuid
            ?.lowercase())
    }
}

fun findVolume(context: Context, uri: Uri): StorageVolume?
{
    /*
     * For MediaStore URIs match the volume by its name
     * For document URIs let DocumentHelper match the volume
     */

    val isMediaUri = try { MediaStore.getVolumeName(uri); true } catch (e: Exception) { false }

    // isMediaUri is true only when MediaStore.getVolumeName accepted the URI without throwing.
    return if (isMediaUri)
    {
        val volumes = getMountedVolumes(context)

        try {

            val volumeName = MediaStore.getVolumeName(uri)

            volumes.firstOrNull {

                // The primary volume is matched by isPrimary rather than by name.
                if (volumeName == MediaStore.VOLUME_EXTERNAL_PRIMARY)

                    it.isPrimary
                else
                    it.isVolumeNamed(volumeName)
            }
        }
        catch (e: Exception)
        {
            // Any failure while matching, including the mounted-state check, yields no volume.
            null
        }
    }
    else if (DocumentHelper.isDocumentUri(context, uri))

        DocumentHelper.findVolume(getMountedVolumes(context), uri)
    else
        null
}
