/*
 * Checks the push-message service under Robolectric by calling its onMessageReceived and
 * onNewToken hooks directly and reading the effects from the shadowed NotificationManager, the
 * app's SessionStore and the captured log. A message that carries a JSON "context" entry must post
 * a notification that opens MainActivity and must be saved as an unread notification dated today.
 * A message without that entry must leave both empty.
 */
package com.lormetia.bmstores.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.gui.activities.MainActivity;
import com.lormetia.bmstores.models.NotificationContent;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.lormetia.bmstores.ShopApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BMPushNotificationsServiceTest {
    private final BMPushNotificationsService service = Robolectric.setupService(BMPushNotificationsService.class);
    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);
    private final SessionStore store = AppComponent.Companion.getInstance().getSessionStore();

    /**
     * Reads every notification saved under SessionStore.NOTIFICATIONS; the model class is written
     * in full because android.app.Notification is also imported.
     */
    private List<com.lormetia.bmstores.models.Notification> stored() {
        return store.readAll(SessionStore.NOTIFICATIONS, com.lormetia.bmstores.models.Notification.class);
    }

    @Test
    public void messageWithContextIsShownAndStored() {
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm")
                .addData("context", "{\"title\":\"Garden sale\",\"body\":\"Half price hoses\"}").build());

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Garden sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price hoses", shown.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's shadow gives back the Intent it wraps, so the target activity and
        // the extras can be checked without firing it.
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("content").contains("Half price hoses"));
        assertTrue(intent.hasExtra("notification_id"));

        // Saving can finish after onMessageReceived returns, so the list is polled until it holds
        // one entry before it is read.
        waitFor(() -> stored().size() == 1);
        com.lormetia.bmstores.models.Notification notification = stored().get(0);
        assertEquals(new NotificationContent("Garden sale", "Half price hoses"), notification.getContent());
        assertFalse(notification.getRead());
        assertEquals(AppUtils.getCurrentDate(), notification.getDate());
    }

    @Test
    public void messageWithoutContextIsDroppedAndTokenLogged() {
        // A title given as plain data, with no "context" key, must produce neither a notification
        // nor a stored entry.
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm").addData("title", "Sale").build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(stored().isEmpty());

        service.onNewToken("token-1");
        // ShadowLog keeps every log call made during the test, so the token only has to appear
        // somewhere in one message.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("token-1")));
    }
}
