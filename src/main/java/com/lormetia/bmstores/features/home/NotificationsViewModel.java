/*
 * Handles notifications for the home area. Deletes and saves go through the notification service
 * on short-lived threads and return nothing. Loading reads the list through the product API, using
 * the session store, and posts it to a new LiveData.
 */
package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.data.local.SessionStore;
import com.lormetia.bmstores.data.repository.NotificationService;
import com.lormetia.bmstores.data.repository.ProductApi;
import com.lormetia.bmstores.models.Notification;

import java.util.List;

public class NotificationsViewModel extends ViewModel {

    ProductApi productApi = AppComponent.Companion.getInstance().getProductApi();
    NotificationService notificationService = AppComponent.Companion.getInstance().getNotificationService();
    SessionStore sessionStore = AppComponent.Companion.getInstance().getSessionStore();

    /**
     * Returns nothing, so the caller gets no signal when the delete finishes. A later
     * loadNotifications call may run before it does.
     */
    public void deleteNotification(final String id){
        new Thread(() -> {
            notificationService.deleteNotification(id);
        }).start();
    }

    /**
     * Runs the save in the same unsynchronised way as deleteNotification, with no result reported.
     */
    public void addNotification(final Notification item){
        new Thread(() -> {
            notificationService.saveNotification(item);
        }).start();
    }

    /**
     * Package-private, so only classes in this package can call it. Each call starts one thread
     * and returns its own LiveData.
     */
    MutableLiveData<List<Notification>> loadNotifications(){
        final MutableLiveData<List<Notification>> data = new MutableLiveData<>();
        new Thread(() -> {
            List<Notification> list = productApi.getNotifications(sessionStore);
            data.postValue(list);
        }).start();
        return data;
    }
}
