/*
 * Builds the ongoing notification for active recording, plus the RemoteViews it shares with the
 * paused notification. buildRecordNotification combines a theme color, the elapsed time from
 * RecorderController and the views from createRecordViews, then adds stop and pause buttons.
 * createRecordViews reads the current session's RecordInfo and fills in the state, video size,
 * audio mode and storage description. Anything it cannot find falls back to the unknown string.
 * The paused builder calls createRecordViews and then overwrites the state text, so the state text
 * set here is always replaced in that case.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.storage.StorageVolume;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.TypedArrayKt;

import com.evdario.screenrec2.R;

import app.capture.action.Action;
import app.media.StorageVolumeUtilsKt;
import app.recorder.session.RecordInfo;
import app.recorder.session.RecordSession;
import app.recorder.session.RecorderController;

/**
 * 録画状態の通知を作成する
 * 
 */
public final class RecordNotificationKt {
    
    /**
     * 録画状態の通知を作成する
     * @param context コンテキスト
     */
    public static final Notification buildRecordNotification(Context context) {
        // 色を取得
        TypedArray attrs = context.obtainStyledAttributes(R.style.App_Theme, new int[]{ R.attr.colorRecord });
        int color = TypedArrayKt.getColorOrThrow(attrs, 0);
        attrs.recycle();
        
        // 現在の経過時間
        String text = null;
        Long time = RecorderController.INSTANCE.getElapsedTime();
        if (time != null) {
            // formatElapsedTime expects seconds, so the value is divided by 1000: 65000 shows as
            // 01:05.
            text = DateUtils.formatElapsedTime(time / 1000);
        }
        
        // スタイルを作成
        androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle style = new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle();
        
        // ビューを作成
        RemoteViews views = RecordNotificationKt.createRecordViews(context);
        
        // 停止インテントを作成
        PendingIntent stopIntent = Action.Stop.createBroadcast(context);
        
        // 一時停止インテントを作成
        PendingIntent pauseIntent = Action.Pause.createBroadcast(context);
        
        // 通知を作成
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "back");
        builder.setSmallIcon(R.drawable.icon_notify_record);
        builder.setColor(color);
        builder.setOngoing(true);
        builder.setContentText(text);
        builder.setShowWhen(false);
        builder.setStyle(style);
        builder.setCustomContentView(views);
        
        // ボタンを追加
        builder.addAction(R.drawable.icon_stop, null, stopIntent);
        // The second button sends Action.Pause; the paused notification puts Action.Start in this
        // slot instead.
        builder.addAction(R.drawable.icon_pause, null, pauseIntent);
        
        Notification result = builder.build();
        return result;
    }
    
    
    /**
     * 録画状態の通知ビューを作成する
     * @param context コンテキスト
     */
    public static final RemoteViews createRecordViews(Context context) {
        RemoteViews result = new RemoteViews(context.getPackageName(), R.layout.notify_record);
        
        CharSequence text;
        
        // 現在の録画情報を取得 (取得に失敗した場合は null)
        RecordInfo info;
        // Any Throwable raised while reading the session is caught and treated as having no info,
        // so the view still builds with the unknown values.
        try {
            RecordSession session = RecorderController.INSTANCE.getSession();
            info = session != null ? session.getInfo() : null;
        } catch (Throwable th) {
            info = null;
        }

        // ストレージ情報を取得
        StorageVolume volume = null;
        if (info != null) {
            // The volume is looked up only when info exists; without it, the storage text falls
            // back to unknown.
            volume = StorageVolumeUtilsKt.findVolume(context, info.file);
        }
        
        // 状態テキスト
        result.setTextViewText(R.id.view_state, context.getString(R.string.notify_record));
        
        // サイズテキスト
        Object width = null;
        Object height = null;
        if (info != null) {
            width = info.width;
        }
        if (info != null) {
            height = info.height;
        }
        Object[] sizeArgs = new Object[2];
        // Width and height fall back to the unknown string separately, so a known width can be
        // shown next to an unknown height.
        if (width == null) {
            width = context.getString(R.string.unknown);
        } 
        sizeArgs[0] = width;
        if (height == null) {
            height = context.getString(R.string.unknown);
        }
        sizeArgs[1] = height;
        
        // Both values are passed as format arguments, for example 1920 and 1080, to
        // text_profile_video_size.
        text = context.getString(R.string.text_profile_video_size, sizeArgs);
        result.setTextViewText(R.id.view_size, text);
        
        // 音声テキスト
        int audio = (info != null ? info.audio : null) == null || (info != null ? info.audio : null).intValue() != 2 ? 
                ((info != null ? info.audio : null) == null || (info != null ? info.audio : null).intValue() != 1 ?
                ((info != null ? info.audio : null) == null || (info != null ? info.audio : null).intValue() != 0 ?
                (info != null ? info.audio : null) == null ? R.string.text_audio_off : R.string.unknown : R.string.text_audio_off) : R.string.text_audio_mic) : R.string.text_audio_play;
        // The chained condition above maps info.audio as follows: 2 gives the playback label, 1
        // the mic label, 0 or null (including no info) the off label, and any other value the
        // unknown label.
        text = context.getString(audio);
        result.setTextViewText(R.id.view_audio, text);
        
        // ストレージの説明を表示
        if (volume != null && (text = volume.getDescription(context)) != null) {
            // An empty description is treated the same as a missing one and is replaced by the
            // unknown string.
            text = text.length() > 0 ? text : null;
            if (text == null) {
                text = context.getString(R.string.unknown);
            }
        } else {
            text = context.getString(R.string.unknown);
        }
        result.setTextViewText(R.id.view_storage, text);
        
        return result;
    }
}
