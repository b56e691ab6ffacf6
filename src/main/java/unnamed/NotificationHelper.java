/*
 * Builds and posts system notifications. NotificationBuilder collects the title, text, intents,
 * flags and icon. build then picks the sound or silent channel, maps the flags through applyFlags,
 * and adds the default sound, vibration and lights only when sound is on and the 15-second
 * throttle allows it. sendNotification posts the result under the builder's id. The throttle keeps
 * its last time in a static field that every builder shares.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.security.SecureRandom;

public class NotificationHelper {
    /**
     * Channel ids are the application id plus a fixed suffix, so an id of a.b gives a.b.channelId
     * and a.b.noSoundChannelId.
     */
    public static final String CHANNEL_ID =
            ProviderRouter.getAppProvider().getApplicationId() + ".channelId";
    public static final String NO_SOUND_CHANNEL_ID =
            ProviderRouter.getAppProvider().getApplicationId() +
                    ".noSoundChannelId";
    /**
     * Starts at zero, so the first throttle check always passes: now minus 0 is far above 15000.
     */
    public static long lastNotifyTime = 0;


    /**
     * 判断用户是否开启了通知
     *
     * @return 如果已经开启了通知，则返回true; 否则false
     */
    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        // Reflects only the app-wide switch, not the state of individual channels.
        return notification.areNotificationsEnabled();
    }

    /**
     * 节流：两次提醒之间至少间隔15s
     *
     * @return 节流结果
     */
    public static boolean throttleAllowed() {
        // 15s
        long throttleTime = 1000 * 15;
        long now = System.currentTimeMillis();
        // Example: a pass at 100000 ms blocks a call at 110000 because 10000 < 15000, and allows
        // one at 115000; only a passing call moves lastNotifyTime.
        if (now - lastNotifyTime >= throttleTime) {
            lastNotifyTime = now;
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotifyAllowed() {
        return throttleAllowed();
    }

    public static void sendNotification(NotificationBuilder builder) {
        // The builder's own context, taken from AppContext in its constructor, is used both to get
        // the manager and to build.
        Context context = builder.getContext();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is posted and no error is
        // raised.
        if (notificationManager != null)
            notificationManager.notify(
                    builder.getId(),
                    builder.build(context));
    }

    public static class NotificationBuilder {
        public CharSequence title;
        public CharSequence content;

        //点击通知
        public PendingIntent contentIntent;

        public PendingIntent fullScreenIntent;

        //清除通知时触发
        public PendingIntent deleteIntent;
        public int flags;
        public int number;
        public int notificationId;

        //小图标
        public int smallIcon;
        //是否使用有声渠道
        public boolean withSound;

        //是否设置默认提醒
        public boolean soundEnabled;

        public String category;
        public long when;

        public Context context;

        public Context getContext() {
            return context;
        }

        public NotificationBuilder(PendingIntent contentIntent,
                            @NonNull CharSequence title,
                            @NonNull CharSequence content) {
            context = AppContext.getContext();
            // The default id is random and may be negative, so separate builders rarely share an
            // id unless setId is used; posting again with the same id replaces the notification
            // already shown.
            notificationId = new SecureRandom().nextInt();
            this.smallIcon = getDefaultSmallIcon();
            // Nulls become empty text despite the @NonNull marks.
            this.title = title == null ? "" : title;
            this.content = content == null ? "" : content;
            this.contentIntent = contentIntent;
            this.deleteIntent = null;
            // With FLAG_AUTO_CANCEL as the default, applyFlags ends in setAutoCancel.
            this.flags = Notification.FLAG_AUTO_CANCEL;
            this.number = 0;
            this.soundEnabled = true;
            this.withSound = true;
            this.category = NotificationCompat.CATEGORY_MESSAGE;
            this.fullScreenIntent = null;
        }

        public final int getDefaultSmallIcon() {
            return DrawableIds4.ic_notification_small;
        }

        public int getId() {
            return notificationId;
        }

        public NotificationBuilder setId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public NotificationBuilder setDeleteIntent(PendingIntent deleteIntent) {
            this.deleteIntent = deleteIntent;
            return this;
        }

        public NotificationBuilder setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        public NotificationBuilder setWhen(long when) {
            this.when = when;
            return this;
        }

        public Notification build(Context context) {
            NotificationCompat.Builder builder;
            // 在开启通知的前提下，是否设置声音提醒
            if (this.withSound) {
                // withSound picks the channel; soundEnabled only affects the defaults added
                // further down.
                builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(context, NotificationHelper.NO_SOUND_CHANNEL_ID);
            }

            applyFlags(builder, this.flags);


            // A non-default icon is shown as the large icon, and the small icon falls back to the
            // default. This resets the field, so a second build of the same builder uses the
            // default icon and sets no large icon.
            if (smallIcon != getDefaultSmallIcon()) {
                Bitmap largeIcon;
                largeIcon = BitmapFactory.decodeResource(context.getResources(), smallIcon);
                // 当有外部设置smallIcon时，将其作为largeIcon并将smallIcon重新设置为默认值
                smallIcon = getDefaultSmallIcon();
                builder.setLargeIcon(largeIcon);
            }
            // A when of 0 or less, the default, means the current time; the big-text style shows
            // the full content when the notification is expanded.
            builder.setSmallIcon(smallIcon)
                    .setColor(Color.parseColor("#f95c06"))
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setNumber(number)
                    .setCategory(this.category)
                    .setWhen(when > 0 ? when : System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle(builder)
                            .bigText(content))
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            if (this.contentIntent != null) {
                // 点击通知消息触发动作
                builder.setContentIntent(
                        this.contentIntent
                );
            }

            if (this.deleteIntent != null) {
                builder.setDeleteIntent(
                        this.deleteIntent
                );
            }

            if (this.fullScreenIntent != null) {
                builder.setFullScreenIntent(
                        this.fullScreenIntent,
                        true
                );
            }

            // 若不是静音，则添加默认提醒效果
            if (this.withSound && this.soundEnabled && isNotifyAllowed()) {
                // isNotifyAllowed() is checked last, so it records a notify time only when sound
                // is on. Throttling only drops the default sound, vibration and lights; the
                // notification is still built and posted.
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            return builder.build();
        }


    }

    public static void applyFlags(NotificationCompat.Builder builder, int flags) {
        // Flags are compared whole, not as bit masks: FLAG_NO_CLEAR | FLAG_ONGOING_EVENT matches
        // neither test and ends in auto-cancel.
        if (flags == Notification.FLAG_NO_CLEAR ||
                flags == Notification.FLAG_ONGOING_EVENT) {
            builder.setOngoing(true);
            return;
        }

        if (flags == Notification.FLAG_ONLY_ALERT_ONCE) {
            builder.setOnlyAlertOnce(true);
            return;
        }


        // Any other value, including FLAG_AUTO_CANCEL and 0, makes the notification cancel when
        // tapped.
        builder.setAutoCancel(true);
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }
}
