// Stand-in for the system's external-storage documents provider ("com.android.externalstorage.documents"):
// each mounted volume ("primary", else its uuid) is a folder of the run, and a document id is
// "<volume>:<path>" in it. register() lists it as a documents provider and attaches it.
package stubs

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider
import android.webkit.MimeTypeMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileNotFoundException

class ExternalStorageProvider : DocumentsProvider() {
    companion object {
        const val AUTHORITY = "com.android.externalstorage.documents"

        fun register() {
            val context = RuntimeEnvironment.getApplication()
            val info = ProviderInfo().apply {
                authority = AUTHORITY; name = ExternalStorageProvider::class.java.name; packageName = context.packageName
                exported = true; grantUriPermissions = true
                readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = readPermission
            }
            shadowOf(context.packageManager).addOrUpdateProvider(info)
            shadowOf(context.packageManager).addIntentFilterForProvider(
                ComponentName(context, ExternalStorageProvider::class.java), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
            Robolectric.buildContentProvider(ExternalStorageProvider::class.java).create(info)
        }
    }

    override fun onCreate() = true

    /** The file of an existing document; a volume that is not mounted has none. */
    private fun existing(id: String): File {
        val volume = id.substringBefore(':')
        context!!.getSystemService(StorageManager::class.java).storageVolumes.firstOrNull {
            it.state == Environment.MEDIA_MOUNTED && if (volume == "primary") it.isPrimary else it.uuid == volume
        } ?: throw FileNotFoundException("No root for $volume")
        // Documents live in a per-volume folder under the app's cache folder, not at the volume's
        // own path as in the system provider.
        return File(File(context!!.cacheDir, "external-storage/$volume"), id.substringAfter(':')).takeIf { it.exists() }
            ?: throw FileNotFoundException("Missing file for $id")
    }

    private fun child(parentId: String, name: String) = if (parentId.endsWith(':')) parentId + name else "$parentId/$name"

    private fun MatrixCursor.add(id: String, file: File) {
        val mime = if (file.isDirectory) Document.MIME_TYPE_DIR
            else MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
        // Rows carry no flags column, unlike the system provider, which reports what each document
        // supports, such as writing and deleting.
        newRow().add(Document.COLUMN_DOCUMENT_ID, id).add(Document.COLUMN_MIME_TYPE, mime)
            .add(Document.COLUMN_DISPLAY_NAME, file.name).add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
            .add(Document.COLUMN_SIZE, file.length())
    }

    private fun columns(projection: Array<String>?) = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID,
        Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE)

    /**
     * Unlike the system's external-storage provider, which lists a root for each mounted volume,
     * this stub throws on any roots query.
     */
    override fun queryRoots(projection: Array<String>?): Cursor = throw UnsupportedOperationException("the app lists no roots")

    override fun queryDocument(id: String, projection: Array<String>?): Cursor =
        existing(id).let { MatrixCursor(columns(projection)).apply { add(id, it) } }

    override fun queryChildDocuments(parentId: String, projection: Array<String>?, sortOrder: String?): Cursor =
        (existing(parentId).listFiles() ?: throw FileNotFoundException(parentId)).let { files ->
            MatrixCursor(columns(projection)).apply { files.forEach { add(child(parentId, it.name), it) } }
        }

    override fun isChildDocument(parentId: String, id: String) = id.startsWith(child(parentId, ""))

    /** As the system does, adds the type's extension and makes the name unique with " (n)". */
    override fun createDocument(parentId: String, mimeType: String, displayName: String): String {
        val parent = existing(parentId)
        val dir = mimeType == Document.MIME_TYPE_DIR
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.takeUnless { dir }?.let { ".$it" } ?: ""
        val name = displayName.removeSuffix(ext)
        val file = generateSequence(0) { it + 1 }.map { File(parent, if (it == 0) "$name$ext" else "$name ($it)$ext") }
            .first { !it.exists() }
        check(if (dir) file.mkdir() else file.createNewFile()) { "Failed to touch $file" }
        return child(parentId, file.name)
    }

    override fun openDocument(id: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(existing(id), ParcelFileDescriptor.parseMode(mode))

    override fun deleteDocument(id: String) {
        check(existing(id).deleteRecursively()) { "Failed to delete $id" }
    }
}
