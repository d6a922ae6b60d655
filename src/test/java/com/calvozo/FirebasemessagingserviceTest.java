/*
 * Drives the push-message service directly with data-only messages, then checks what it stores in
 * the local notification table and what it posts to the notification manager. It also checks when
 * a refreshed token is reported to the mock server. Pushes go through push, which turns key/value
 * pairs into a RemoteMessage. Results are read back through DatabaseHelper and Robolectric's
 * notification shadow.
 */
package com.calvozo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.calvozo.Firebase.Firebasemessagingservice;
import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Preferences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirebasemessagingserviceTest extends ScreenTest {

    /**
     * Built and created once per test instance. JUnit makes a new instance for each test method,
     * so tests do not share a service.
     */
    private final Firebasemessagingservice service = Robolectric.buildService(Firebasemessagingservice.class).create().get();

    private void push(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value. An odd count makes pairs[i + 1] run past the end of
        // the array and throw.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void eachKnownTypeIsStoredAndNotifiedAndAnUnknownOneIsNot() {
        // A "coupon" type is neither stored nor notified, so the table and the shadow both stay
        // empty.
        push("Type", "coupon", "Title", "Sale", "Message", "Ten percent off");
        assertEquals(0, new DatabaseHelper(context()).getnotification().size());
        assertTrue(shown().isEmpty());

        // A product push carries its text under "Product" rather than "Message", and the stored
        // row holds that text as its message.
        push("Type", "product", "Title", "New product", "Product", "Masala tea is back", "Date", "2026-12-01",
                "Category", "2", "CategoryName", "Tea");
        assertEquals("New product", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        push("Type", "order dispatch", "Title", "Dispatched", "Message", "Order 5 is on its way", "Date", "2026-12-02",
                "Orderid", "5", "Amount", "945");
        assertEquals("Dispatched", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        push("Type", "Order placed", "Title", "Placed", "Message", "Order 6 placed", "Date", "2026-12-03");
        assertEquals("Placed", shown().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Rows come back in the order they were pushed: product, order dispatch, order placed.
        List<com.calvozo.models.Notificationmodel> stored = new DatabaseHelper(context()).getnotification();
        assertEquals(3, stored.size());
        assertEquals("Masala tea is back", stored.get(0).getMessage());
        assertEquals("Tea", stored.get(0).getCategoriName());
        assertEquals("5", stored.get(1).getOrderid());
        assertEquals("Order placed", stored.get(2).getType());
    }

    @Test
    public void aNewTokenIsReportedOnlyOnceADealerIsSignedIn() throws Exception {
        answer("update_token", "{'success':'1'}");
        // No "id" preference is set yet, so no request should go out. settle gives any request
        // time to arrive before the null check.
        service.onNewToken("token-before");
        settle();
        assertNull(request("update_token"));

        Preferences.setStringPreference(context(), "id", "7");
        service.onNewToken("token-after");
        // With id 7 stored, the report carries that id and the newest token.
        Map<String, String> sent = awaitRequest("update_token");
        assertEquals("7", sent.get("id"));
        assertEquals("token-after", sent.get("token"));
    }
}
