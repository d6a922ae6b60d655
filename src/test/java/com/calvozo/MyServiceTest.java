/*
 * Starts the background message service for dealer 7 with one new message waiting. It checks that
 * the request carries the dealer's id and that a notification titled "You have a new message"
 * shows the message text.
 */
package com.calvozo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.calvozo.handlers.Preferences;
import com.calvozo.utils.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyServiceTest extends ScreenTest {

    @Test
    public void notifiesOfNewMessages() throws Exception {
        Preferences.setStringPreference(context(), "id", "7");
        answer("get_new_msg", "{'chart_data':[{'chat_message':'Your order is on its way','timestamp':'11:00'}]}");
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits up to ten seconds of real time for the notification before the service is
        // destroyed.
        idleUntil(() -> notifications.size() == 1);
        // The service is destroyed once it has posted, before the request and notification are
        // checked.
        service.destroy();
        assertEquals("7", request("get_new_msg").get("uid"));
        Notification shown = notifications.getNotification(0);
        assertEquals("You have a new message", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order is on its way", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
