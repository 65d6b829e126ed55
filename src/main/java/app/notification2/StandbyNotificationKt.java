/*
 * Builds the ongoing standby notification for one saved setting. The setting's type decides
 * whether a custom summary layout is filled in. For types 1 and 2, it reads the saved record,
 * audio, capture and storage preferences at settingIndex and shows the setting number, profile
 * name, audio source, capture format and storage. For any other type, no custom view is built. The
 * front flag picks the notification channel, and five buttons send close, Setup1, Setup2, capture
 * and start broadcasts through Action.
 */
package app.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.CamcorderProfile;
import android.os.storage.StorageVolume;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.TypedArrayKt;

import com.evdario.screenrec2.R;
import com.evdario.screenrec2.json.JAudio1;
import com.evdario.screenrec2.json.JCapture1;
import com.evdario.screenrec2.json.JRecord1;
import com.evdario.screenrec2.json.JStorage;

import app.capture.action.Action;
import app.capture.ImageFormats;
import app.format.ProfileNames;
import app.media.StorageVolumeUtilsKt;
import app.prefs.AudioPreference;
import app.prefs.CapturePreference;
import app.prefs.RecordPreference;
import app.prefs.StoragePreference;
import app.prefs.TypePreference;
import app.capture2.AudioSourcesKt;
import app.capture2.CamcorderProfiles;

/**
 * スタンバイ状態の通知を作成する
 * 
 * IN:context
 * IN:settingIndex 対象の設定位置
 * IN: front この設定が実行されている場所
 */
public final class StandbyNotificationKt {
    
    /**
     * スタンバイ状態の通知を作成する
     * @param context コンテキスト
     * @param settingIndex 対象の設定位置
     * @param front この設定が実行されている場所
     */
    public static final Notification buildStandbyNotification(Context context, int settingIndex, boolean front) {
        // タイプと通知チャンネル
        int type = TypePreference.INSTANCE.get(settingIndex);
        // A true front selects the "front" channel and false selects "back"; the paused
        // notification always uses "front" and the recording notification always uses "back".
        String channel = front ? "front" : "back";
        
        // メインの色を取得
        TypedArray attrs = context.obtainStyledAttributes(R.style.App_Theme, new int[]{ R.attr.colorPrimary });
        // This uses colorPrimary rather than the pause or record colors, and the array is recycled
        // once the color has been read.
        int color = TypedArrayKt.getColorOrThrow(attrs, 0);
        attrs.recycle();
        
        // スタイルを作成
        androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle style = new androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle();
        
        // ビューを作成 (タイプ 1 と 2 のみ)
        RemoteViews views = null;
        // For any other type, views stays null, and passing that null to setCustomContentView
        // leaves the notification with no custom summary.
        if (type == 1 || type == 2) {
            
            views = new RemoteViews(context.getPackageName(), R.layout.notify_standby_type1);
            
            // 保存されている設定を利用
            JRecord1 record = RecordPreference.INSTANCE.get(settingIndex);
            JAudio1 audio = AudioPreference.INSTANCE.get(settingIndex);
            JCapture1 capture = CapturePreference.INSTANCE.get(settingIndex);
            // All four preferences come from the same settingIndex. Below, the setting label shows
            // settingIndex + 1, so index 0 appears as 1. The profile name receives the profile's
            // quality, or null when getProfile finds no profile.
            JStorage storage = StoragePreference.INSTANCE.get(settingIndex);
            
            // 録画プロファイルを取得
            CamcorderProfile profile = CamcorderProfiles.INSTANCE.getProfile(context, record.getQuality());
            
            // 音声のソースを取得
            Integer audioSource = AudioSourcesKt.pickAudioSource(context, type, audio.getMode());
            
            // 保存先のストレージを取得
            StorageVolume volume = StorageVolumeUtilsKt.findVolume(context, storage.toUri());
            
            // 設定テキスト
            views.setTextViewText(R.id.view_setting, context.getString(R.string.text_setting_index, settingIndex + 1));
            
            // プロファイル名
            views.setTextViewText(R.id.view_profile, ProfileNames.getProfileName(context, (profile != 
                null ? Integer.valueOf(profile.quality) : null)));
            
            // 音声テキスト
            int audioText = audioSource == null || audioSource.intValue() != 2 ? 
                    (audioSource == null || audioSource.intValue() != 1 ?
                    (audioSource == null || audioSource.intValue() != 0 ?
                    audioSource == null ? R.string.text_audio_off : R.string.unknown : R.string.text_audio_off) : R.string.text_audio_mic) : R.string.text_audio_play;
            // pickAudioSource turns the type and saved mode into a source code, mapped above: 2
            // gives playback, 1 mic, 0 or null off, and any other value unknown.
            views.setTextViewText(R.id.view_audio, context.getString(audioText));
            
            // キャプチャー情報を表示
            int format = capture.getFormat();
            // The saved capture format is matched against ImageFormats JPEG, PNG and WEBP; any
            // other value shows the unknown label.
            int captureText = format == ImageFormats.JPEG ? R.string.text_capture_jpeg : 
                    (format == ImageFormats.PNG ? R.string.text_capture_png : 
                    (format == ImageFormats.WEBP ? R.string.text_capture_webp : R.string.unknown));
            views.setTextViewText(R.id.view_capture, context.getString(captureText));
            
            // ストレージの説明を表示
            CharSequence storageText;
            // A null volume, a null description and an empty description all end up as the unknown
            // string.
            if (volume != null) {
                storageText = volume.getDescription(context);
                if (storageText != null) {
                    if (!(storageText.length() > 0)) {
                        storageText = null;
                    }
                    if (storageText == null) {
                        storageText = context.getString(R.string.unknown);
                    }
                } else {
                    storageText = context.getString(R.string.unknown);
                }
            } else {
                storageText = context.getString(R.string.unknown);
            }
            views.setTextViewText(R.id.view_storage, storageText);
        }
        
        // 終了インテントを作成
        PendingIntent closeIntent = Action.Close.createBroadcast(context);
        
        // 画面の向きインテントを作成
        PendingIntent rotationIntent = Action.Setup1.createBroadcast(context);
        
        // 設定のインテントを作成
        PendingIntent setupIntent = Action.Setup2.createBroadcast(context);
        
        // キャプチャーのインテントを作成
        PendingIntent captureIntent = Action.Capture.createBroadcast(context);
        
        // 録画インテントを作成
        PendingIntent startIntent = Action.Start.createBroadcast(context);
        
        // 通知を作成
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
        // No content text is set here, unlike the recording and paused notifications, which show
        // the elapsed time.
        builder.setSmallIcon(R.drawable.icon_notify_standby);
        builder.setColor(color);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setStyle(style);
        builder.setCustomContentView(views);
        
        // ボタンを追加
        builder.addAction(R.drawable.icon_close, null, closeIntent);
        builder.addAction(R.drawable.icon_rotate, null, rotationIntent);
        builder.addAction(R.drawable.icon_setup, null, setupIntent);
        builder.addAction(R.drawable.icon_capture, null, captureIntent);
        builder.addAction(R.drawable.icon_record, null, startIntent);
        
        Notification result = builder.build();
        return result;
    }
}
