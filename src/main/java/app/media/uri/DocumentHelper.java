/*
 * Turns a tree URI into the document URI for its root or for a path below it, checks whether that
 * URI names a document, and matches a tree to a StorageVolume by the volume id in its last path
 * segment. isDocumentUri builds on buildChildUri, while findVolume reads the raw segment alone.
 * Failures inside are caught and reported as false or null, but a null argument fails a parameter
 * check that throws.
 */
package app.media.uri;

import android.content.Context;
import android.net.Uri;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

/**
 * Helpers for tree document URIs, as static methods; the single INSTANCE built in the static block
 * stays for callers that go through it.
 */
public final class DocumentHelper {
    public static final DocumentHelper INSTANCE;

    /**
     * Reports whether the tree's root document URI is recognized by DocumentsContract; a failed
     * build gives null and so false, and any exception from the check also yields false.
     */
    public static final boolean isDocumentUri(Context context, Uri uri) {
        if (context != null) {
            boolean isDocument = false;
            if (uri != null) {
                Uri childUri = buildChildUri(uri, null);
                try {
                    if (childUri != null) {
                        if (DocumentsContract.isDocumentUri(context, childUri)) {
                            isDocument = true;
                        }
                    }
                    return isDocument;
                } catch (Exception e) {
                    return false;
                }
            } else {
                Intrinsics.checkParameterIsNotNull(uri, "uri");
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    /**
     * Builds a document URI from a tree URI and its last path segment, with path appended after '/'
     * when it is non-null. Returns null if building throws.
     */
    public static final Uri buildChildUri(Uri uri, String path) {
        if (uri != null) {
            Uri childUri = null;
            try {
                String lastPathSegment = uri.getLastPathSegment();
                childUri = DocumentsContract.buildDocumentUriUsingTree(uri, path == null ? lastPathSegment : lastPathSegment + '/' + path);
            } catch (Exception unused) {
            }
            return childUri;
        } else {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            throw null;
        }
    }

    /**
     * Returns the first volume in list whose id matches the uri's volume id, or null when none
     * matches, the uri has no last path segment, or anything throws.
     */
    public static final StorageVolume findVolume(List<StorageVolume> list, Uri uri) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        } else if (uri != null) {
            StorageVolume storageVolume = null;
            try {
                String lastPathSegment = uri.getLastPathSegment();
                if (lastPathSegment != null) {
                    // The volume id is the part of the segment before ':'
                    String volumeId = StringsKt.split(lastPathSegment, new char[]{':'}, false, 0).get(0);
                    Iterator<StorageVolume> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        StorageVolume volume = it.next();
                        // The id "primary" is matched by isPrimary rather than by UUID; any other
                        // id is compared with the volume's UUID, e.g. segment "ABCD-1234:Movies"
                        // gives "ABCD-1234".
                        boolean matches = Intrinsics.areEqual(volumeId, "primary")
                                ? volume.isPrimary()
                                : Intrinsics.areEqual(volume.getUuid(), volumeId);
                        if (matches) {
                            storageVolume = volume;
                            break;
                        }
                    }
                    return storageVolume;
                }
                // Reached only when the segment is null; the catch below turns it into a null
                // result.
                throw new IllegalStateException("Required value was null.".toString());
            } catch (Exception unused) {
                return null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            throw null;
        }
    }

    static {
        INSTANCE = new DocumentHelper();
    }
}
