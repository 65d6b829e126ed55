/*
 * Builds the ongoing notification shown while recording is paused. It takes its accent color from
 * the theme and shows the elapsed time from RecorderController as content text. It reuses the
 * recording layout from RecordNotificationKt.createRecordViews, with the state label changed to
 * the paused text. A stop button and a resume button each send a broadcast built through Action.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.TypedArrayKt;

import com.evdario.screenrec2.R;

import app.capture.action.Action;
import app.recorder.session.RecorderController;

/**
 * ポーズ状態の通知を作成する
 * 
 */
public final class PauseNotificationKt {
    
    /**
     * ポーズ状態の通知を作成する
     * @param context コンテキスト
     */
    public static final Notification buildPauseNotification(Context context) {
        // 色を取得
        TypedArray attrs = context.obtainStyledAttributes(R.style.App_Theme, new int[]{ R.attr.colorPause });
        // getColorOrThrow fails if the theme has no colorPause, and the attribute array is
        // recycled as soon as the color has been read.
        int color = TypedArrayKt.getColorOrThrow(attrs, 0);
        attrs.recycle();
        
        // 現在の経過時間
        String text = null;
        Long time = RecorderController.INSTANCE.getElapsedTime();
        if (time != null) {
            // formatElapsedTime takes seconds, so the value is divided by 1000: 125000 becomes 125
            // and shows as 02:05. With no elapsed time, the content text stays null.
            text = DateUtils.formatElapsedTime(time / 1000);
        }

        // スタイルを作成
        androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle style = new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle();
        
        // ビューを作成
        RemoteViews views = RecordNotificationKt.createRecordViews(context);
        // This must come after createRecordViews, which writes the recording label into
        // view_state; this call replaces it with the paused label.
        views.setTextViewText(R.id.view_state, context.getString(R.string.notify_pause));
        
        // 停止インテントを作成
        PendingIntent stopIntent = Action.Stop.createBroadcast(context);
        
        // 再開インテントを作成
        PendingIntent startIntent = Action.Start.createBroadcast(context);
        
        // 通知を作成
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "front");
        builder.setSmallIcon(R.drawable.icon_notify_pause);
        builder.setColor(color);
        builder.setOngoing(true);
        builder.setContentText(text);
        builder.setShowWhen(false);
        builder.setStyle(style);
        builder.setCustomContentView(views);
        
        // ボタンを追加
        builder.addAction(R.drawable.icon_stop, null, stopIntent);
        // Action.Start resumes recording here, and it takes the slot where the recording
        // notification puts its pause button.
        builder.addAction(R.drawable.icon_record, null, startIntent);
        
        Notification result = builder.build();
        return result;
    }
}
