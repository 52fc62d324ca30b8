package com.lormetia.bmstores.data.repository;

import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.models.Notification;
import com.lormetia.bmstores.utils.Helper;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the received notifications in the session store, and ends the session.
 */
@Singleton
public class NotificationService {
    private final SessionStore store;
    private final Helper helper;
    private final ApiClient api;

    @Inject
    public NotificationService(SessionStore store, Helper helper, ApiClient api) {
        this.store = store;
        this.helper = helper;
        this.api = api;
    }

    /**
     * Gives the notification an id when it has none, then stores it.
     */
    public void save(Notification notification) {
        if (notification.getId() == null) {
            notification.setId(UUID.randomUUID().toString());
        }
        store.insert(SessionStore.NOTIFICATIONS, notification.getId(), notification);
    }

    public void saveNotification(Notification notification) {
        save(notification);
    }

    public void deleteNotification(String id) {
        store.delete(SessionStore.NOTIFICATIONS, id);
    }

    /**
     * Logs out on the server, forgets the session and empties the local store.
     */
    public void clear() {
        api.post("account/logout", null, null);
        helper.setSession(null);
        store.clearAll();
    }
}
