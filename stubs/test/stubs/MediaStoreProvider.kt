// Stand-in for the device's MediaStore provider (authority "media"): keeps inserted files in a
// folder of the run, their rows in an in-memory SQLite table, and answers queries, opens and
// deletes on them. Register it with Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private lateinit var root: File

    override fun onCreate(): Boolean {
        // Inserted files go under the app's cache folder, and rows go into an in-memory table that
        // lives only as long as this provider instance, unlike the device's store.
        root = File(context!!.cacheDir, "media-store").apply { mkdirs() }
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "create table files (_id integer primary key, volume_name text, relative_path text, " +
                "_display_name text, mime_type text, media_type integer, duration integer, " +
                "date_added integer, date_modified integer, _data text)"
        )
        return true
    }

    /** The media type a collection URI stands for, or null for the files collection. */
    private fun mediaType(uri: Uri): Int? = when (uri.pathSegments.getOrNull(1)) {
        "images" -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        "video" -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        else -> null
    }

    private fun id(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    /** Where clause and arguments matching the URI's volume, collection and row. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String, Array<String>> {
        val clauses = mutableListOf("volume_name = ?")
        val values = mutableListOf(uri.pathSegments[0])
        // Audio and download collections get no media_type filter here, unlike the device's store,
        // so they behave like the files collection.
        mediaType(uri)?.let { clauses += "media_type = ?"; values += it.toString() }
        id(uri)?.let { clauses += "_id = ?"; values += it.toString() }
        selection?.let { clauses += "($it)"; values += args.orEmpty() }
        return clauses.joinToString(" and ") to values.toTypedArray()
    }

    private fun notifyChange(uri: Uri) {
        context!!.contentResolver.notifyChange(uri, null)
        context!!.contentResolver.notifyChange(MediaStore.Files.getContentUri(uri.pathSegments[0]), null)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val now = System.currentTimeMillis() / 1000
        val mime = row.getAsString("mime_type").orEmpty()
        row.put("volume_name", uri.pathSegments[0])
        row.put("media_type", mediaType(uri) ?: when {
            mime.startsWith("image/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            mime.startsWith("video/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            else -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        })
        if (!row.containsKey("date_added")) row.put("date_added", now)
        if (!row.containsKey("date_modified")) row.put("date_modified", now)
        val file = File(File(root, row.getAsString("relative_path").orEmpty()), row.getAsString("_display_name"))
        file.parentFile!!.mkdirs()
        file.createNewFile()
        row.put("_data", file.path)
        val id = db.insert("files", null, row)
        return ContentUris.withAppendedId(uri, id).also { notifyChange(it) }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val (clause, values) = where(uri, selection, args)
        return db.query("files", projection, clause, values, null, null, sortOrder)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = query(uri, arrayOf("_data"), null, null, null).use {
            if (!it.moveToFirst()) throw java.io.FileNotFoundException(uri.toString())
            it.getString(0)
        }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (clause, values) = where(uri, selection, args)
        db.query("files", arrayOf("_data"), clause, values, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", clause, values).also { if (it > 0) notifyChange(uri) }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val (clause, whereValues) = where(uri, selection, args)
        // Unlike the device's MediaStore, an update sends no change notification and does not move
        // or rename the file when relative_path or _display_name change.
        return db.update("files", values, clause, whereValues)
    }

    override fun getType(uri: Uri): String? =
        query(uri, arrayOf("mime_type"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
}
