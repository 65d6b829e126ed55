/*
 * Presents a documents-provider cursor as a MediaItem that lists only image and video rows, in
 * time order. On construction it reads every row, keeps the rows whose MIME type starts with
 * image/ or video/, and sorts their row numbers with the comparator that matches the SortOrder.
 * From then on, item positions index into that sorted list. moveToPosition maps an item position
 * to the real cursor row, and the getters read whichever row the cursor is on. The cursor's
 * notification URI is set to the tree root.
 */
package app.media.uri

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document.COLUMN_DOCUMENT_ID
import android.provider.DocumentsContract.Document.COLUMN_LAST_MODIFIED
import android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE
import app.media.MediaItem
import app.media.MediaType
import app.media.SortOrder
import app.media.observe
import java.util.TreeSet

class DocumentCursorSource(

    context: Context,
    private val cursor: Cursor,
    private val rootUri: Uri,
    order: SortOrder,

) : MediaItem {

    private inner class ColumnIndexes
    {
        val id = cursor.getColumnIndex(COLUMN_DOCUMENT_ID)
        val mimeType = cursor.getColumnIndex(COLUMN_MIME_TYPE)
        val lastModified = cursor.getColumnIndex(COLUMN_LAST_MODIFIED)
    }

    private val columnIndexes = ColumnIndexes()

    /**
     * Cursor row numbers of the media rows in sorted order; an item position n means cursor row
     * positions[n].
     */
    private val positions: List<Int>

    companion object {

        val COLUMNS = arrayOf(
            COLUMN_DOCUMENT_ID,
            COLUMN_MIME_TYPE,
            COLUMN_LAST_MODIFIED,
        )
    }

    init {

        val comparator = when (order)
        {
            SortOrder.TIME_ASC -> TimedPositionComparators.ASCENDING

            SortOrder.TIME_DESC -> TimedPositionComparators.DESCENDING
        }

        val set = TreeSet<TimedPosition>(comparator)

        // Visits every row once. check throws if the cursor cannot reach a row it reports in its
        // count.
        for (i in 0 until cursor.count)
        {
            check(cursor.moveToPosition(i))

            val mime = cursor.getString(columnIndexes.mimeType)

            val modified = cursor.getLong(columnIndexes.lastModified)

            // A null or non-media MIME type drops the row. For example, rows 0 image/png, 1
            // text/plain and 2 video/mp4 keep only rows 0 and 2.
            if (getMediaType(mime) != null) {

                set.add(TimedPosition(i, modified))
            }
        }

        // Keeps only the row numbers, in the order the comparator gave the set.
        positions = set.map { it.position }

        // Ties change notifications to the tree document built from rootUri's authority and tree
        // document id, which forEachUri's observer relies on.
        cursor.setNotificationUri(

            context.contentResolver,

            DocumentsContract.buildTreeDocumentUri(
                rootUri.authority,
                DocumentsContract.getTreeDocumentId(rootUri)
            )
        )
    }

    override fun forEachUri(observer: (uri: Uri) -> Unit)
    {
        observe(cursor, observer)
    }

    private fun getMediaType(mime: String?) = when
    {
        mime != null && mime.startsWith("image/") -> MediaType.IMAGE

        mime != null && mime.startsWith("video/") -> MediaType.VIDEO

        else -> null
    }

    override fun getMediaType() = getMediaType(mimeType)

    /**
     * Counts media rows only, so it can be less than cursor.count.
     */
    override fun getSize() = positions.size

    override fun getDuration(): Long? = null

    override fun getMimeType(): String? = cursor.getString(columnIndexes.mimeType)

    /**
     * Builds the document URI inside the granted tree from the current row's id, so call
     * moveToPosition first.
     */
    override fun uri(): Uri = DocumentsContract.buildDocumentUriUsingTree(rootUri, cursor.getString(columnIndexes.id))

    /**
     * Moves to the sorted media row at position; the getters then read that row.
     */
    override fun moveToPosition(position: Int) = cursor.moveToPosition(positions[position])

    override fun close() = cursor.close()
}
