/*
 * Fills the local notification table, opens the notification list and checks each row's text and
 * date. It also checks the screen a tap opens for each type: products for a product, order details
 * for a dispatch, and the order list for a placed order. With nothing stored, the empty view shows
 * instead of the list.
 */
package com.calvozo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvozo.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends ScreenTest {

    /**
     * Consumes the next started intent, so each tap's intent is read once and taps must be checked
     * in turn.
     */
    private Intent tap(View row) {
        row.findViewById(R.id.notifi_layout).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsStoredNotificationsAndOpensTheScreenOfEachType() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(context());
        // The arguments run as type, title, message, date, category id, category name, order id,
        // amount. A product fills the category pair and a dispatch fills the order pair.
        helper.addnotification("product", "New", "Masala tea is back", "2026-12-01", "2", "Tea", "", "");
        helper.addnotification("order dispatch", "Sent", "Order 5 dispatched", "2026-12-02", "", "", "5", "945");
        helper.addnotification("Order placed", "Placed", "Order 6 placed", "2026-12-03", "", "", "", "");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.notifi_recyleview));
        assertEquals(3, rows.size());
        assertEquals("Masala tea is back", text(rows.get(0), R.id.text_notifimsg));
        assertEquals("2026-12-01", text(rows.get(0), R.id.text_notifidate));

        Intent product = tap(rows.get(0));
        assertEquals(ProductsActivity.class.getName(), product.getComponent().getClassName());
        // The category id, 2, is the one this row stored.
        assertEquals("2", product.getStringExtra("categoryId"));
        Intent dispatch = tap(rows.get(1));
        assertEquals(MyOrdersDetails.class.getName(), dispatch.getComponent().getClassName());
        assertEquals("5", dispatch.getStringExtra("oid"));
        assertEquals("945", dispatch.getStringExtra("amount"));
        assertEquals(MyOrders.class.getName(), tap(rows.get(2)).getComponent().getClassName());
    }

    @Test
    public void noNotificationsShowsTheEmptyView() {
        // This test stores no rows before opening the screen.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNonotification).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notifi_recyleview).getVisibility());
    }
}
