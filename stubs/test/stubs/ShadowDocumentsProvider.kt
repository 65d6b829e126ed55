// Stand-in for the platform ContentResolver's query of a documents provider: it passes the
// pre-O arguments as a query bundle, where Robolectric's resolver calls the provider's pre-O query,
// which DocumentsProvider refuses.
package stubs

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(DocumentsProvider::class)
class ShadowDocumentsProvider {
    @RealObject private lateinit var real: DocumentsProvider

    @Implementation
    protected fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? =
        real.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, args, sortOrder), null)
}
