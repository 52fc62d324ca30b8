package com.lormetia.bmstores.utils;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push messages and the push token.
 */
public interface PushNotificationListener {
    void onMessageReceived(RemoteMessage remoteMessage);

    void onNewToken(String token);
}
