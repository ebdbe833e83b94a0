/*
 * Posts, updates and cancels status-bar notifications on three channels, and each channel is
 * paired with a fixed notify id (channel_1 with 1, channel_2 with 2, channel_3 with 3). Every show
 * call goes through showNotification. On Android O and later it first registers the channel, then
 * builds the notification with buildNotificationBuilder and posts it through the
 * NotificationManager, which is fetched lazily. The channel-3 notification is ongoing: its builder
 * is kept in a field after the first post, so later calls only change the title, text and time.
 * cancelAndResetBuilder removes that notification and drops the cached builder, so the next call
 * builds a new one.
 */
package com.norsara.balancing.mvp.ui.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.activity.MainActivity;

/**
 * dec: 通知栏
 */
public class NotificationUtils extends ContextWrapper {
    public static final String CHANNEL_3 = "channel_3";
    public static final String CHANNEL_2 = "channel_2";

    public static final String CHANNEL_1 = "channel_1";

    /**
     * One user-visible channel label shared by all three channel ids.
     */
    public static final String CHANNEL_NAME = "通知";
    /**
     * Fetched on first use by getNotificationManager and reused after that.
     */
    private NotificationManager manager;
    /**
     * Builder from the last CHANNEL_3 build; while it is non-null, showChannel3Notification
     * updates in place instead of rebuilding.
     */
    private NotificationCompat.Builder builder;

    public NotificationUtils(Context base) {
        super(base);
    }

    private void createChannel(String channelId, boolean isStartForeGround) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Foreground (ongoing) notifications get DEFAULT importance and all others get HIGH.
            // Android keeps a channel's importance once it has been created, so a later call with
            // the same id does not change it.
            int importance = isStartForeGround ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME, importance);
            channel.enableLights(false);//设置提示灯
            channel.setLightColor(Color.YELLOW);//设置提示灯颜色
            channel.setShowBadge(false);//显示角标
            getNotificationManager().createNotificationChannel(channel);
        }

    }

    /**
     * The channel id is not consulted: on every SDK level the cancel goes by notify id alone.
     */
    private void cancelNotification(String channelId, int notifyId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().cancel(notifyId);
        } else {
            getNotificationManager().cancel(notifyId);
        }
    }

    @SuppressLint("NewApi")
    private NotificationCompat.Builder buildNotificationBuilder(Context context, String title, String messageBody,
                                                                Intent intent, boolean isStartForeGround, String channelId) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        Intent[] intents = new Intent[]{mainIntent, intent};
        // Builds a back stack with MainActivity under the caller's intent, or MainActivity alone
        // when the intent is null. All requests use request code 1, so FLAG_UPDATE_CURRENT
        // (foreground) refreshes a matching earlier PendingIntent, while FLAG_CANCEL_CURRENT
        // replaces it.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 1, intent == null ? new Intent[]{mainIntent} : intents,
                isStartForeGround ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
        // Foreground notifications are ongoing, minimum priority and hide their timestamp; the
        // others are high priority and show it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setPriority(isStartForeGround ? NotificationCompat.PRIORITY_MIN : NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(ImageUtils.drawable2Bitmap(AppUtils.getAppIcon()))
                .setSmallIcon(R.mipmap.icon_ble_tip)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(!isStartForeGround)
                .setOngoing(isStartForeGround)//常驻通知
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)//设置通知栏点击意图
                .setAutoCancel(false);//点击通知是不删除这个通知
        // Caching happens only on the CHANNEL_3 path. Before O, callers pass a null channel id, so
        // nothing is cached there and every channel-3 call builds again.
        if (!TextUtils.isEmpty(channelId) && channelId.equals(CHANNEL_3)) {
            builder = notificationBuilder;
        }

        return notificationBuilder;
    }

    /**
     * Same steps as showNotification, but it returns the notification without posting it.
     */
    private Notification buildNotification(Context context, String title, String messageBody, Intent intent, String channel,
                                           int notifyId, boolean isStartForeGround) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channel, isStartForeGround);
            return buildNotificationBuilder(context, title, messageBody, intent, isStartForeGround, channel).build();
        }
        return buildNotificationBuilder(context, title, messageBody, intent, isStartForeGround, null).build();
    }

    /**
     * Posting again with the same notify id replaces the earlier notification.
     */
    private void showNotification(Context context, String title, String messageBody, Intent intent, String channel,
                                  int notifyId, boolean isStartForeGround) {
        // On O and later the channel has to exist before notify, so it is created first. Older
        // versions have no channels and get a null channel id.
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channel, isStartForeGround);
            notification = buildNotificationBuilder(context, title, messageBody, intent, isStartForeGround, channel).build();
            getNotificationManager().notify(notifyId, notification);
        } else {
            notification = buildNotificationBuilder(context, title, messageBody, intent, isStartForeGround, null).build();
            getNotificationManager().notify(notifyId, notification);
        }

    }

    public void cancelChannel1() {
        cancelNotification(CHANNEL_1, 1);
    }

    /**
     * Removes notification id 3 and drops the cached builder, so the next showChannel3Notification
     * builds a fresh one.
     */
    public void cancelAndResetBuilder() {
        cancelNotification(CHANNEL_2, 3);
        builder = null;
    }

    public void cancelChannel2() {
        cancelNotification(CHANNEL_2, 2);
    }

    public NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;

    }

    public void showChannel1Notification(Context context, String title, String messageBody, Intent intent) {
        showNotification(context, title, messageBody, intent, CHANNEL_1, 1, false);
    }

    public void showChannel3Notification(Context context, String title, String messageBody, Intent intent) {
        // The first call posts a full ongoing notification and caches its builder. Later calls
        // change only the title, text and time on that builder and post again under id 3. The
        // context and intent passed to later calls are ignored, so the first call's tap intent
        // stays.
        if (builder == null) {
            showNotification(context, title, messageBody, intent, CHANNEL_3, 3, true);
        } else {
            builder.setContentTitle(title)
                    .setWhen(System.currentTimeMillis())
                    .setContentText(messageBody);
            getNotificationManager().notify(3, builder.build());
        }
    }

    public void showChannel2Notification(Context context, String title, String messageBody,
                                         Intent intent) {
        showNotification(context, title, messageBody, intent, CHANNEL_2, 2, false);
    }

}
