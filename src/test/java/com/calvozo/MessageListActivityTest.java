/*
 * Opens the chat screen against canned "get_all_chat", "get_new_msg" and "send_message" answers.
 * It checks the message views the screen appends to its chat layout. Each message adds three
 * children (sender, text and time), so counts of 6, 9 and 12 mean two, three and four messages.
 * The helpers pick children by that stride and read which side a text sits on from its layout
 * gravity.
 */
package com.calvozo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvozo.handlers.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageListActivityTest extends ScreenTest {

    /** The message at this place: each message adds sender, text and time. */
    private static TextView message(LinearLayout chat, int index) {
        // Message 2's text, for instance, is child 7.
        return (TextView) chat.getChildAt(index * 3 + 1);
    }

    private static String sender(LinearLayout chat, int index) {
        return ((TextView) chat.getChildAt(index * 3)).getText().toString();
    }

    private static int side(TextView message) {
        // The cast fails if the text's params are not LinearLayout params.
        return ((LinearLayout.LayoutParams) message.getLayoutParams()).gravity;
    }

    @Test
    public void showsHistorySendsAndAddsNewAdminMessages() throws Exception {
        Preferences.setStringPreference(context(), "id", "7");
        // The row addressed to user '0' shows as the dealer's own, "You " on the right. The one
        // addressed to '7', the signed-in id, shows as "Admin " on the left.
        answer("get_all_chat", "{'chart_data':[{'to_user_id':'0','chat_message':'Is pepper in stock?','timestamp':'10:00'},"
                + "{'to_user_id':'7','chat_message':'Yes, 40 bags','timestamp':'10:05'}]}");
        answer("get_new_msg", "{'chart_data':[]}");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final LinearLayout chat = activity.findViewById(R.id.layout1);
        idleUntil(() -> chat.getChildCount() == 6);
        assertEquals("Is pepper in stock?", message(chat, 0).getText().toString());
        assertEquals(Gravity.RIGHT, side(message(chat, 0)));
        assertEquals("You ", sender(chat, 0));
        assertEquals("Admin ", sender(chat, 1));
        assertEquals("Yes, 40 bags", message(chat, 1).getText().toString());
        assertEquals(Gravity.LEFT, side(message(chat, 1)));

        // The dispatcher drops the connection for this tag, so the send fails with the
        // server-error toast. The typed text stays and no message is added.
        unreachable.add("send_message");
        type(activity, R.id.messageArea, "Send 10 bags");
        activity.findViewById(R.id.sendButton).performClick();
        awaitServerError();
        assertEquals("Send 10 bags", text(activity, R.id.messageArea));
        assertEquals(6, chat.getChildCount());

        unreachable.clear();
        answer("send_message", "{'chart_data':{'chat_message':'Send 10 bags','timestamp':'10:06'}}");
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals("Send 10 bags", awaitRequest("send_message").get("message"));
        idleUntil(() -> chat.getChildCount() == 9);
        assertEquals("Send 10 bags", message(chat, 2).getText().toString());
        assertEquals(Gravity.RIGHT, side(message(chat, 2)));

        answer("get_new_msg", "{'chart_data':[{'chat_message':'Dispatched today','timestamp':'10:10'}]}");
        // The check is at least 12 because any later request for new messages gets the same answer
        // and may add it again.
        idleUntil(() -> chat.getChildCount() >= 12);
        assertEquals("Dispatched today", message(chat, 3).getText().toString());
        assertEquals(Gravity.LEFT, side(message(chat, 3)));
        // An incoming message also posts a notification whose text is that message.
        Notification shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Dispatched today", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
