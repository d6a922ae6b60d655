/*
 * Opens the dealer's order list with a canned "getorder" answer. It checks the request's user id,
 * each row's date, id, total and status colour, and the intent a tap starts. A second test checks
 * the empty view shown when the server reports no orders.
 */
package com.calvozo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvozo.handlers.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends ScreenTest {

    private MyOrders open() {
        // The stored "id" is what the screen sends as "uid".
        Preferences.setStringPreference(context(), "id", "7");
        Preferences.setStringPreference(context(), "signInType", "Dealer");
        return Robolectric.buildActivity(MyOrders.class).setup().get();
    }

    private int background(View row) {
        // Fails with a ClassCastException if a row's background is not a plain colour drawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void listsTheDealersOrdersAndOpensTheirDetails() throws Exception {
        // Dates arrive as "yyyy-MM-dd HH:mm:ss" and the row shows just the day, so 2026-12-07
        // 10:30:00 becomes "7 Dec 2026".
        answer("getorder", "{'success':1,'getorder':["
                + "{'o_id':'5','o_created_date':'2026-12-07 10:30:00','o_gtotal':'945','o_status':1},"
                + "{'o_id':'4','o_created_date':'2026-11-30 04:05:06','o_gtotal':'280','o_status':2}]}");
        MyOrders activity = open();
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.my_orders_recycler_view));
        assertEquals("7", request("getorder").get("uid"));
        assertEquals(2, rows.size());
        assertEquals("7 Dec 2026", text(rows.get(0), R.id.tvOrderDate));
        assertEquals("Order id : 5", text(rows.get(0), R.id.tvorderid));
        assertEquals("Grand Total ₹ 945", text(rows.get(0), R.id.tvTotal));
        // Status 1 gets the accent tint and status 2 gets the green tint.
        assertEquals(activity.getResources().getColor(R.color.colorAccentTransparent), background(rows.get(0)));
        assertEquals(activity.getResources().getColor(R.color.colorGreenTransparent), background(rows.get(1)));
        assertEquals(View.GONE, activity.findViewById(R.id.lvNoOrder).getVisibility());

        // Tapping the second order passes its id and grand total on to the detail screen.
        rows.get(1).findViewById(R.id.lvOrder).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrdersDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("oid"));
        assertEquals("280", details.getStringExtra("amount"));
    }

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        // The answer has success 0, a message and no list.
        answer("getorder", "{'success':0,'message':'No orders yet'}");
        final MyOrders activity = open();
        awaitRequest("getorder");
        // Waits until the list is hidden, which happens only after the answer is handled.
        idleUntil(() -> activity.findViewById(R.id.my_orders_recycler_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoOrder).getVisibility());
    }
}
