/*
 * Presents a MediaStore Files cursor as a MediaItem, mapping item positions straight to cursor
 * rows with no filtering or reordering. Column indexes are looked up once from the cursor. On
 * construction the notification URI is set to the volume's Files content URI. Each getter reads
 * the row the cursor currently points at, so moveToPosition must come first.
 */
package app.storage.media

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.media.MediaItem
import app.media.MediaType
import app.media.observe

class MediaStoreCursorSource(

    context: Context,
    private val cursor: Cursor,
    private val volume: String,

) : MediaItem {

    private inner class ColumnIndexes
    {
        val id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
        val mediaType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
        val mimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
        val duration = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
    }

    private val columnIndexes = ColumnIndexes()

    companion object {

        val COLUMNS = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
        )
    }

    init {

        // Registers for changes to all files on this volume, so observers of forEachUri hear about
        // inserts and deletes there.
        cursor.setNotificationUri(

            context.contentResolver,
            MediaStore.Files.getContentUri(volume)
        )
    }

    override fun forEachUri(observer: (uri: Uri) -> Unit)
    {
        observe(cursor, observer)
    }

    override fun getDuration(): Long?
    {

        // A null DURATION, as on rows without a duration value, gives null rather than 0.
        return if (cursor.isNull(columnIndexes.duration)) null

        else cursor.getLong(columnIndexes.duration)
    }

    /**
     * Any media type other than image or video, such as audio, yields null.
     */
    override fun getMediaType() = when (cursor.getInt(columnIndexes.mediaType))
    {
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaType.IMAGE

        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaType.VIDEO

        else -> null
    }

    /**
     * Every cursor row counts, whatever its media type.
     */
    override fun getSize(): Int = cursor.count

    override fun getMimeType(): String? = cursor.getString(columnIndexes.mimeType)

    /**
     * Builds the content URI from the volume name and the current row's _ID.
     */
    override fun uri(): Uri = MediaStore.Files.getContentUri(volume, cursor.getLong(columnIndexes.id))

    /**
     * position is a raw cursor row; returns false when out of range, and the getters then read that row.
     */
    override fun moveToPosition(position: Int) = cursor.moveToPosition(position)

    override fun close() = cursor.close()
}
