/*
 * Writes a Bitmap into an open file descriptor in a compress format chosen by ordinal, and maps
 * format codes to MIME types. compressToFile turns any Exception into a false result instead of
 * throwing, whether it comes from an unknown ordinal, the encoder or closing the stream.
 */
package app.export;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import app.capture.ImageFormats;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

import java.io.FileOutputStream;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ImageExporter {
    public static final ImageExporter INSTANCE = null;
    /**
     * Keys are ImageFormats codes. The map is built once when the class loads and holds three
     * entries.
     */
    public static final Map<Integer, String> MIME_TYPES;

    static {
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>(ImageFormats.JPEG, "image/jpeg");
        pairs[1] = new Pair<>(ImageFormats.PNG, "image/png");
        pairs[2] = new Pair<>(ImageFormats.WEBP, "image/webp");
        MIME_TYPES = MapsKt.mapOf(pairs);
    }

    /**
     * The format must equal a CompressFormat ordinal, for example 1 selects values()[1]. Quality
     * is fixed at 100.
     */
    public static final boolean compressToFile(Bitmap bitmap, ParcelFileDescriptor file, int format) {
        try {
            // Look up the compress format by its ordinal
            Bitmap.CompressFormat compressFormat = null;
            for (Bitmap.CompressFormat candidate : Bitmap.CompressFormat.values()) {
                if (candidate.ordinal() == format) {
                    compressFormat = candidate;
                    break;
                }
            }
            if (compressFormat == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            FileOutputStream stream = new FileOutputStream(file.getFileDescriptor());
            boolean compressed;
            try {
                compressed = bitmap.compress(compressFormat, 100, stream);
            } catch (Throwable t) {
                // Close the stream, then rethrow the original failure
                CloseableKt.closeFinally(stream, t);
                // closeFinally adds any close failure to the original error as suppressed, so the
                // original error reaches the outer catch.
                throw t;
            }
            // With no earlier error this just closes the stream. An IOException from close is
            // caught below and becomes false.
            CloseableKt.closeFinally(stream, null);
            return compressed;
        } catch (Exception e) {
            return false;
        }
    }
}
