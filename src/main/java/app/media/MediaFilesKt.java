/*
 * Creates, deletes and thumbnails media items behind either a MediaStore uri or a document-tree
 * uri. Each method tells the two kinds apart by whether MediaStore.getVolumeName accepts the uri,
 * then tries DocumentHelper for the tree case, and treats any other uri as unsupported. MIME types
 * are reduced to MediaType by their image/ or video/ prefix. The ordinal checks follow the enum's
 * order, with IMAGE as 0 and VIDEO as 1. Apart from null arguments, failures are reported as a
 * null or false result instead of an exception.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Size;

import app.storage.media.MediaStoreInserts;
import app.media.uri.DocumentHelper;
import app.media.uri.TreeDocuments;

import com.evdario.screenrec2.R;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaFilesKt {
    /**
     * Creates an item named by timestamp time in the app folder, either through MediaStore or inside
     * a document tree. Returns null for other uri kinds, for types that are neither image nor
     * video, and on any failure.
     */
    public static final Uri createOutputFile(Context context, Uri uri, long time, String mimeType) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (uri == null) {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            throw null;
        } else if (mimeType != null) {
            // Set to 1 only when getVolumeName returns without throwing; a throw means MediaStore
            // cannot place the uri on a volume.
            int isMediaStore = 0;
            try {
                MediaStore.getVolumeName(uri);
                isMediaStore = 1;
            } catch (Exception unused) {
                // not a MediaStore uri
            }
            if (isMediaStore != 0) {
                // The folder name comes from the app_folder string resource and is passed along
                // with the volume and file name to MediaStoreInserts.
                String appFolder = context.getString(R.string.app_folder);
                Intrinsics.checkExpressionValueIsNotNull(appFolder, "context.getString(R.string.app_folder)");
                // The pattern yields 15 characters: eight date digits, an underscore and six time
                // digits. Two calls within the same second therefore produce the same name.
                String fileName = DateFormat.format("yyyyMMdd_HHmmss", time).toString();
                if (fileName != null) {
                    try {
                        // The volume is asked for again inside the try, so the volume of the
                        // target uri decides where MediaStoreInserts places the item.
                        String volumeName = MediaStore.getVolumeName(uri);
                        Intrinsics.checkExpressionValueIsNotNull(volumeName, "MediaStore.getVolumeName(uri)");
                        MediaType mediaType;
                        if (mimeType.startsWith("image/")) {
                            mediaType = MediaType.IMAGE;
                        } else if (mimeType.startsWith("video/")) {
                            mediaType = MediaType.VIDEO;
                        } else {
                            mediaType = null;
                        }
                        // A MIME type such as audio/mpeg has neither prefix and returns null
                        // before any insert.
                        if (mediaType == null) {
                            return null;
                        }
                        int ordinal = mediaType.ordinal();
                        if (ordinal == 0) {
                            return MediaStoreInserts.insertImage(context, volumeName, appFolder, fileName, mimeType);
                        }
                        if (ordinal != 1) {
                            return null;
                        }
                        return MediaStoreInserts.insertVideo(context, volumeName, appFolder, fileName, mimeType);
                    } catch (Exception unused2) {
                        return null;
                    }
                } else {
                    Intrinsics.checkParameterIsNotNull(fileName, "name");
                    throw null;
                }
            } else if (DocumentHelper.INSTANCE.isDocumentUri(context, uri)) {
                String appFolder = context.getString(R.string.app_folder);
                Intrinsics.checkExpressionValueIsNotNull(appFolder, "context.getString(R.string.app_folder)");
                String fileName = DateFormat.format("yyyyMMdd_HHmmss", time).toString();
                if (fileName != null) {
                    try {
                        // TreeDocuments resolves an app-folder directory document under the tree,
                        // and the file document is created inside it; a null directory raises an
                        // exception that becomes a null result.
                        Uri createDirectoryDocument = TreeDocuments.createDirectoryDocument(context, uri, appFolder);
                        if (createDirectoryDocument != null) {
                            return DocumentsContract.createDocument(context.getContentResolver(), createDirectoryDocument, mimeType, fileName);
                        }
                        throw new IllegalStateException("Required value was null.".toString());
                    } catch (Exception unused3) {
                        return null;
                    }
                } else {
                    Intrinsics.checkParameterIsNotNull(fileName, "name");
                    throw null;
                }
            } else {
                // A uri that is neither a MediaStore uri nor a document tree gives null without
                // creating anything.
                return null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(mimeType, "type");
            throw null;
        }
    }

    public static final boolean deleteMedia(Context context, Uri uri) {
        boolean isMediaStore;
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (uri != null) {
            try {
                MediaStore.getVolumeName(uri);
                isMediaStore = true;
            } catch (Exception unused) {
                isMediaStore = false;
            }
            // Document-tree uris are deleted through DocumentsContract; uris of neither kind
            // return false.
            if (!isMediaStore) {
                if (!DocumentHelper.INSTANCE.isDocumentUri(context, uri)) {
                    return false;
                }
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri documentUri = null;
                    try {
                        // The tree uri's last path segment is used as the document id to build the
                        // uri that deleteDocument receives.
                        documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, uri.getLastPathSegment());
                    } catch (Exception unused2) {
                        // left null and reported below
                    }
                    // A failure to build the uri is caught above and surfaces as this exception,
                    // which the outer catch turns into false.
                    if (documentUri == null) {
                        throw new IllegalStateException("Required value was null.".toString());
                    }
                    return DocumentsContract.deleteDocument(contentResolver, documentUri);
                } catch (Exception unused3) {
                    return false;
                }
            }
            try {
                // parseId throws for a uri without a numeric trailing id, such as a whole
                // collection, so only single items reach delete.
                ContentUris.parseId(uri);
                // A delete that removes no rows counts as a failure.
                if (context.getContentResolver().delete(uri, null, null) <= 0) {
                    return false;
                }
                return true;
            } catch (Exception unused4) {
                return false;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            throw null;
        }
    }

    /**
     * Returns a bitmap sized to width by height, or null for unsupported uris, unknown types or any
     * failure. Only null arguments throw.
     */
    public static final Bitmap loadThumbnail(Context context, Uri uri, int width, int height) {
        boolean isMediaStore;
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (uri != null) {
            try {
                // Uses the same uri-kind test as createOutputFile, letting getVolumeName throw for
                // non-MediaStore uris.
                MediaStore.getVolumeName(uri);
                isMediaStore = true;
            } catch (Exception unused) {
                isMediaStore = false;
            }
            if (!isMediaStore) {
                MediaType mediaType = null;
                if (DocumentHelper.INSTANCE.isDocumentUri(context, uri)) {
                    try {
                        // Document uris get their type from the ContentResolver; a null or
                        // non-media type returns null.
                        String type = context.getContentResolver().getType(uri);
                        if (type != null && type.startsWith("image/")) {
                            mediaType = MediaType.IMAGE;
                        } else if (type != null && type.startsWith("video/")) {
                            mediaType = MediaType.VIDEO;
                        }
                        if (mediaType == null) {
                            return null;
                        }
                        int ordinal = mediaType.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                return null;
                            }
                            // Videos are thumbnailed from a decoded frame rather than through
                            // loadThumbnail.
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            Bitmap frame;
                            try {
                                mediaMetadataRetriever.setDataSource(context, uri);
                                // Takes the frame at time 0, scaled to fit width by height.
                                frame = mediaMetadataRetriever.getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
                            } catch (Throwable thrown) {
                                // The retriever is closed on both the failure and the success
                                // path; an exception rethrown here reaches the outer catch and
                                // becomes null.
                                AutoCloseableKt.closeFinally(mediaMetadataRetriever, thrown);
                                throw thrown;
                            }
                            AutoCloseableKt.closeFinally(mediaMetadataRetriever, null);
                            return frame;
                        } else {
                            // Images go straight to ContentResolver.loadThumbnail with the
                            // requested size.
                            return context.getContentResolver().loadThumbnail(uri, new Size(width, height), null);
                        }
                    } catch (Exception unused2) {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                try {
                    String mimeType = context.getContentResolver().getType(uri);
                    // The volume is taken from the incoming uri, so the rebuilt uri stays on the
                    // same volume.
                    String volumeName = MediaStore.getVolumeName(uri);
                    Intrinsics.checkExpressionValueIsNotNull(volumeName, "MediaStore.getVolumeName(uri)");
                    // parseId fails for a uri without a trailing numeric id, which lands in the
                    // catch and returns null.
                    long id = ContentUris.parseId(uri);
                    MediaType mediaType = null;
                    if (mimeType != null && mimeType.startsWith("image/")) {
                        mediaType = MediaType.IMAGE;
                    } else if (mimeType != null && mimeType.startsWith("video/")) {
                        mediaType = MediaType.VIDEO;
                    }
                    if (mediaType != null) {
                        int ordinal = mediaType.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                // The id is reattached to the Video collection of the same volume,
                                // so a uri from a generic collection, such as the Files one,
                                // becomes a typed item uri before loadThumbnail.
                                uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(volumeName), id);
                            } else {
                                throw new IllegalArgumentException();
                            }
                        } else {
                            // Does the same rebuild for images, using the Images collection.
                            uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(volumeName), id);
                        }
                        return context.getContentResolver().loadThumbnail(uri, new Size(width, height), null);
                    }
                    // A type that is neither image nor video ends here and is reported as null by
                    // the catch.
                    throw new IllegalArgumentException();
                } catch (Exception unused3) {
                    return null;
                }
            }
        } else {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            throw null;
        }
    }
}
