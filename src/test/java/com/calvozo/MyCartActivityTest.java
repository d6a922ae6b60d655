/*
 * Fills the cart with two stored items for a signed-in dealer and checks the cart screen's rows.
 * It also checks the grand total as quantities change or rows are removed, and what happens to the
 * cart when the server accepts or refuses an order. The starting total is 210 for two teas plus
 * 280 for green tea, giving ₹490. Order tests answer "saveorder" and confirm through the dialog.
 * They then read the posted form and the cart count from DatabaseHelper.
 */
package com.calvozo;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCartActivityTest extends ScreenTest {

    private MyCartActivity activity;

    /**
     * Runs before each test, so every test starts with these two rows and a built activity. A test
     * that adds items must build the activity again to see them.
     */
    @Before
    public void fillCart() {
        Preferences.setStringPreference(context(), "id", "7");
        Preferences.setStringPreference(context(), "signInType", "Dealer");
        CartItems.add(context(), CartItems.TEA, 0, "2");        // 100 + 5 % = 105, twice: 210
        CartItems.add(context(), CartItems.GREEN_TEA, 0, "1");  // 250 + 12 % = 280
        activity = Robolectric.buildActivity(MyCartActivity.class).setup().get();
    }

    @Test
    public void showsRowsAndTotalAndFollowsChangesAndRemovals() throws Exception {
        RecyclerView list = activity.findViewById(R.id.cart_items_recycler_view);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("₹ 210", text(rows.get(0), R.id.text_product_cart_price));
        assertEquals("1 kg - 1 kg - ₹ 100\nGST - (5%)", text(rows.get(0), R.id.tvSize));
        assertEquals("₹490", text(activity, R.id.text_grand_total));

        // Three teas at 105 make 315; adding 280 gives ₹595.
        type(rows.get(0), R.id.etAddCart, "3");
        rows.get(0).findViewById(R.id.image_add).performClick();
        assertEquals("Cart updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("₹595", text(activity, R.id.text_grand_total));

        // Removing the green tea row leaves 315. The removal only takes effect after the dialog's
        // positive button.
        rows.get(1).findViewById(R.id.ivDeleteProduct).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("₹315", text(activity, R.id.text_grand_total));
        assertEquals(1, new DatabaseHelper(context()).getCartItemsCount());
        assertEquals(1, list.getAdapter().getItemCount());

        // rows is called again because the list has changed; it lays the list out anew and returns
        // its current children.
        rows(list).get(0).findViewById(R.id.ivDeleteProduct).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // With the last row gone, the empty-cart view replaces the cart layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvNoCart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cart_data).getVisibility());
    }

    @Test
    public void aSizelessItemWithPaiseIsShownAndCountedToThePaisa() throws Exception {
        // 99.99 with 5 % GST comes to 104.9895, shown as 104.99. The three rows then total 210 +
        // 280 + 104.99 = ₹594.99.
        CartItems.add(context(), "{'pid':'3','p_c_id':'2','pname':'Cardamom','pgst':'5','size':["
                + "{'price':'99.99','gst':'5','weight':'100 g','priceid':'31'}]}", 0, "1");  // 104.99
        activity = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.cart_items_recycler_view));
        assertEquals("100 g - ₹ 99.99\nGST - (5%)", text(rows.get(2), R.id.tvSize));
        assertEquals("₹594.99", text(activity, R.id.text_grand_total));

        // Row 1 is the green tea at 280, so the total drops to ₹314.99.
        rows.get(1).findViewById(R.id.ivDeleteProduct).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("₹314.99", text(activity, R.id.text_grand_total));
    }

    @Test
    public void acceptedOrderSendsTheCartClearsItAndGoesToTheDashboard() throws Exception {
        answer("saveorder", "{'success':1,'message':'Order 1 placed'}");
        activity.findViewById(R.id.button_confirm_order).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Map<String, String> order = awaitRequest("saveorder");
        assertEquals("7", order.get("userid"));
        // The posted grand total is the plain number, without the rupee sign.
        assertEquals("490", order.get("gtotal"));
        assertTrue(order.get("cart_items").contains("\"pname\":\"Green tea\""));
        // awaitNext fails unless the next started activity is the dealer dashboard.
        awaitNext(activity, DealerDashboardActivity.class);
        assertEquals("Order 1 placed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHelper(context()).getCartItemsCount());
    }

    @Test
    public void refusedOrderKeepsTheCart() throws Exception {
        answer("saveorder", "{'success':0,'message':'The cart is empty'}");
        activity.findViewById(R.id.button_confirm_order).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        awaitRequest("saveorder");
        // The toast shows the refusal message sent by the server.
        idleUntil(() -> "The cart is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, new DatabaseHelper(context()).getCartItemsCount());
        // No screen is started, and both rows stay in the table.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
