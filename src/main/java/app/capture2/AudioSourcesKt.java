/*
 * Builds the list of audio source codes a recorder may use and picks one of them. listAudioSources
 * checks the permission state, whether recorderType is 1 and whether the device reports a
 * microphone. pickAudioSource then searches that list for the caller's default and otherwise falls
 * back to its first entry.
 */
package app.capture2;

import android.content.Context;

import app.permission.AudioPermissionChecker;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AudioSourcesKt {
    public static final Integer pickAudioSource(Context context, int recorderType, Integer defaultSource) {
        Object match;
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        // Example: with permission granted, recorderType 1 and a microphone present, the list is
        // [2, 1, 0]; a defaultSource of 1 returns 1, and a defaultSource of 5 returns 2.
        List<Integer> listAudioSources = listAudioSources(context, recorderType);
        Iterator it = listAudioSources.iterator();
        while (true) {
            match = null;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            int intValue = ((Number) next).intValue();
            if (defaultSource != null && intValue == defaultSource.intValue()) {
                match = next;
                break;
            }
        }
        Integer num = (Integer) match;
        // Without permission the list is empty, so the result is null even when defaultSource is
        // set; a null defaultSource never matches and also takes the first entry.
        return num != null ? num : listAudioSources.isEmpty() ^ true ? (Integer) listAudioSources.get(0) : null;
    }

    public static final List<Integer> listAudioSources(Context context, int recorderType) {
        boolean playbackAllowed;
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        boolean hasPermissions = AudioPermissionChecker.instance.hasPermissions(context);
        if (recorderType == 1) {
            playbackAllowed = true;
        } else {
            playbackAllowed = false;
        }
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.microphone");
        ArrayList arrayList = new ArrayList();
        // Adding order sets preference order: 2 only for recorder type 1, then 1 only if the device
        // reports a microphone, then 0. Every entry needs permission.
        if (hasPermissions && playbackAllowed) {
            arrayList.add(2);
        }
        if (hasPermissions && hasSystemFeature) {
            arrayList.add(1);
        }
        if (hasPermissions) {
            arrayList.add(0);
        }
        return arrayList;
    }
}
