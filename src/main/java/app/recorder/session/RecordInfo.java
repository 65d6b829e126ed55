/*
 * Immutable value holding a recording's file URI, its width and height, and an optional audio
 * value, with field-by-field equality, hashing and text.
 */
package app.recorder.session;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class RecordInfo {
    /**
     * Nullable; null is a valid value and compares equal only to another null.
     */
    public final Integer audio;
    public final Uri file;
    public final int height;
    public final int width;

    public RecordInfo(Uri uri, int width, int height, Integer audio) {
        // Only the file is null-checked; width and height are stored without range checks.
        Intrinsics.checkParameterIsNotNull(uri, "file");
        this.file = uri;
        this.width = width;
        this.height = height;
        this.audio = audio;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecordInfo) {
                RecordInfo recordInfo = (RecordInfo) obj;
                // All four fields must match for two infos to be equal.
                if (Intrinsics.areEqual(this.file, recordInfo.file) && this.width == recordInfo.width && this.height == recordInfo.height && Intrinsics.areEqual(this.audio, recordInfo.audio)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Uri uri = this.file;
        int audioHash = 0;
        // The hash chains as ((file*31 + width)*31 + height)*31 + audio. For width 1280, height
        // 720 and audio null, that gives ((f*31 + 1280)*31 + 720)*31, where f is the file's hash.
        int hashCode = ((((((uri != null ? uri.hashCode() : 0) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height)) * 31);
        Integer num = this.audio;
        if (num != null) {
            audioHash = num.hashCode();
        }
        return hashCode + audioHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text comes out as, for example, "Info(file=…, width=1280, height=720, audio=null)".
        sb.append("Info(");
        sb.append("file=");
        sb.append(this.file);
        sb.append(", ");
        sb.append("width=");
        sb.append(this.width);
        sb.append(", ");
        sb.append("height=");
        sb.append(this.height);
        sb.append(", ");
        sb.append("audio=");
        sb.append(this.audio);
        sb.append(")");
        return sb.toString();
    }
}
