package app.loader

import android.net.Uri
import app.media.SortOrder

/**
 * A query of [loader] for [uri] in [order], kept so that UriRefresher can run it again.
 */
class LoadRequest(@JvmField val loader: LoaderStorage, @JvmField val uri: Uri, @JvmField val order: SortOrder)
