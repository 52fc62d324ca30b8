/*
 * Receives Firebase data messages and turns the JSON under the "context" key into a stored, unread
 * notification record and a visible system notification. Tapping the notification opens
 * MainActivity with the record serialized as JSON. The repository is injected in onCreate, saving
 * runs on a separate thread, and any failure while parsing or posting is logged and the message
 * dropped.
 */
package com.lormetia.bmstores.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lormetia.bmstores.BMApplication;
import com.lormetia.bmstores.R;
import com.lormetia.bmstores.data.repository.NotificationService;
import com.lormetia.bmstores.gui.activities.MainActivity;
import com.lormetia.bmstores.models.Notification;
import com.lormetia.bmstores.models.NotificationContent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import timber.log.Timber;

import java.util.Map;

import javax.inject.Inject;

/**
 * A class inherited from FirebaseMessagingService to add notifications support to application.
 */
public class BMPushNotificationsService extends FirebaseMessagingService implements PushNotificationListener {

    @Inject
    NotificationService pushRepository;

    /**
     * Posts nothing when the notification manager is unavailable; otherwise shows the title plus
     * the body, expandable as big text.
     */
    private void showNotification(PendingIntent pendingIntent, String title, String bodyText, int notificationId) {
        String channelId = "Default";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (manager != null) {
            // Channels are required from Android 8 on, and recreating the existing "Default"
            // channel on each message has no further effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }

            builder.setSmallIcon(R.mipmap.icon_bandm_statusbar);
            builder.setContentTitle(title);

            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(bodyText);

            builder.setStyle(bigStyle);
            builder.setContentText(bodyText);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.bm_icon));
            builder.setAutoCancel(true);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setContentIntent(pendingIntent);
            manager.notify(notificationId, builder.build());
        }
    }

    private void sendNotification(String messageBody, String title, Notification pushNotification) {
        // The cast keeps only the low 32 bits of the time, so the value wraps and can be negative,
        // e.g. 4294967297 ms becomes 1.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("content", new Gson().toJson(pushNotification));
        // The request code and the posted notification use the id after the one stored in the extra
        int requestCode = notificationId + 1;
        intent.putExtra("notification_id", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code changes with each message, so each PendingIntent stays separate with
        // its own extras, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent, title, messageBody, requestCode);
    }

    @Override
    public void onCreate() {
        // Injection follows super so that pushRepository is set before messages are handled.
        super.onCreate();
        ((BMApplication) getApplication()).getAppComponent().inject(this);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }
        // Messages with no data payload, or without a "context" entry, are ignored.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            try {
                Map<String, String> data = remoteMessage.getData();
                if (data.get("context") != null) {
                    // Malformed JSON throws here, which skips both saving and showing the
                    // notification.
                    NotificationContent context = new Gson().fromJson(data.get("context"), NotificationContent.class);
                    Notification notification = new Notification();
                    notification.setDate(AppUtils.getCurrentDate());
                    notification.setRead(false);
                    notification.setContent(context);
                    notification.setMessage(context.getBody());
                    // Saving is started but not awaited, so the notification may appear before the
                    // record is stored; the null check covers a repository that was never
                    // injected.
                    new Thread(() -> {
                        NotificationService repository = pushRepository;
                        if (repository != null) {
                            repository.save(notification);
                        }
                    }).start();
                    sendNotification(context.getBody(), context.getTitle(), notification);
                }
            } catch (Exception ex) {
                // Only the message is logged, so the stack trace of the failure is lost.
                Timber.e("Exception: %s", ex.getMessage());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // The refreshed token is only logged, not sent anywhere.
        super.onNewToken(token);
        Timber.d("Instance id token%s", token);
    }
}
