/*
 * Turns Firebase data messages into notices, and on a new token registers the device and
 * subscribes to all push topics. onMessageReceived copies the known keys into a Notice.
 * findNotification then asks each factory from AppConfig in list order for a handler, and
 * AppConfig.shouldShow has the last word on display.
 */
package nl.bralatra.naflibrary.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import network.request.NotificationFactory;

import app.deeplink.PushTopics;

import notifications.BaseNotification;

import java.util.ArrayList;
import java.util.Map;

import app.news.DeviceRegisterRequest;

import app.core.AppConfig;

import app.model.Image;
import app.model.Notice;

public class PushMessagingService extends FirebaseMessagingService {

    /**
     * Registers the token through a DeviceRegisterRequest, with no activity bound.
     */
    private void uploadToken(String token) {
        DeviceRegisterRequest request = new DeviceRegisterRequest();
        request.bindActivity(null);
        request.registerDevice(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getData() != null) {
            Log.d("naf_app", "Message data payload: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();
            // A message with no data keys, or with no type key, is dropped without building a
            // notice.
            if (data.size() == 0) {
                return;
            }

            if (!data.containsKey("type")) {
                return;
            }

            // The type must be a decimal integer string; it is both the notice priority and the
            // key the factories match on.
            int type = Integer.valueOf(data.get("type"));
            Notice notice = new Notice();
            notice.setPriority(type);

            if (data.containsKey("uid")) {
                notice.setUid(data.get("uid"));
            }

            if (data.containsKey("title")) {
                notice.setSummary(data.get("title"));
            }

            if (data.containsKey("time")) {
                notice.setTime(Long.valueOf(data.get("time")));
            }

            if (data.containsKey("relatedUID")) {
                notice.setRelatedUid(data.get("relatedUID"));
            }

            if (data.containsKey("imageUID")) {
                notice.setImage(new Image(data.get("imageUID")));
            }

            if (data.containsKey("json")) {
                notice.setJson(data.get("json"));
            }

            // A notice is shown only if some factory built a handler, that handler reports
            // canShow, and AppConfig agrees.
            BaseNotification handler = findNotification(type, notice);
            if (handler != null && handler.canShow()) {
                if (AppConfig.getInstance().shouldShow(handler)) {
                    handler.show();
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("naf_app", "Refreshed token: " + token);

        uploadToken(token);
        PushTopics.subscribeAll();
    }

    /**
     * Returns the first non-null handler in factory order; if the factory list cannot be fetched,
     * the loop runs over an empty list and null is returned.
     */
    public BaseNotification findNotification(int type, Notice notice) {
        ArrayList<NotificationFactory> factories = new ArrayList<NotificationFactory>();
        try {
            factories = AppConfig.getInstance().getNotificationFactories();
        } catch (Exception e) {
            Log.e("naf_app", "Could not fetch handlers", e);
        }

        for (NotificationFactory factory : factories) {
            BaseNotification handler = factory.createNotification(type, notice);
            if (handler != null) {
                return handler;
            }
        }

        return null;
    }
}
