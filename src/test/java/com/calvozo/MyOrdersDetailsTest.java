/*
 * Opens the order-detail screen for order 5 with a canned "getorderdetail" answer and checks each
 * item row's text. It verifies that empty or missing quantities show as 0 and that empty size,
 * weight and lorry lines are hidden. A second test scrolls through recycled rows to check that
 * lines hidden for one item come back for the next.
 */
package com.calvozo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class MyOrdersDetailsTest extends ScreenTest {

    /**
     * A fully filled item: two ordered, one dispatched and one remaining, with size, weight and
     * transport all set.
     */
    private static final String TEA = "{'oi_pname':'Masala tea','oi_final_price':'945','oi_size':'5 kg','oi_quantity':'2',"
            + "'oi_dis_qty':'1','oi_remain_qty':'1','oi_weight':'5 kg','transport_name':'Patel Roadways','lr_no':'LR-88'}";
    /**
     * Dispatched quantity, weight and transport fields are empty, while size and remaining
     * quantity are missing altogether.
     */
    private static final String GREEN_TEA = "{'oi_pname':'Green tea','oi_final_price':'280','oi_quantity':'1','oi_dis_qty':'',"
            + "'oi_weight':'','transport_name':'','lr_no':''}";

    private MyOrdersDetails open(String... items) {
        answer("getorderdetail", "{'success':1,'getorderdetail':[" + String.join(",", items) + "]}");
        // The total line shows the "amount" extra exactly as passed, here 1225.
        Intent intent = new Intent(context(), MyOrdersDetails.class).putExtra("oid", "5").putExtra("amount", "1225");
        return Robolectric.buildActivity(MyOrdersDetails.class, intent).setup().get();
    }

    @Test
    public void showsItemsWithQuantitiesAndEmptyOnesAsZero() throws Exception {
        MyOrdersDetails activity = open(TEA, GREEN_TEA);
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.my_orders_details_recycler_view));
        assertEquals("5", request("getorderdetail").get("oid"));
        assertEquals("Total Order Amount : ₹ 1225", text(activity, R.id.tvTotalAmount));

        View tea = rows.get(0);
        assertEquals("Masala tea", text(tea, R.id.tvProdName));
        assertEquals("₹ 945", text(tea, R.id.tvPrice));
        assertEquals("Size : 5 kg", text(tea, R.id.tvProdSize));
        assertEquals("Weight : 5 kg", text(tea, R.id.tvProdweight));
        assertEquals("2", text(tea, R.id.tvTotalQty));
        assertEquals("1", text(tea, R.id.tvDisQty));
        assertEquals("Transition Name : Patel Roadways", text(tea, R.id.transition_name));
        assertEquals("LR no. : LR-88", text(tea, R.id.transition_lrno));

        View green = rows.get(1);
        // An empty dispatched quantity and a missing remaining quantity both show as "0".
        assertEquals("0", text(green, R.id.tvDisQty));
        assertEquals("0", text(green, R.id.tvPendingQty));
        assertEquals(View.GONE, green.findViewById(R.id.tvProdSize).getVisibility());
        assertEquals(View.GONE, green.findViewById(R.id.tvProdweight).getVisibility());
        assertEquals(View.GONE, green.findViewById(R.id.transition_lrno).getVisibility());
    }

    @Test
    public void aRowThatHidItsLinesShowsThemForTheNextItem() throws Exception {
        // Green tea comes first and hides its lines. A one-pixel window keeps only about one row
        // bound, so the view that hid them is bound again for a tea.
        MyOrdersDetails activity = open(GREEN_TEA, TEA, TEA, TEA, TEA);
        RecyclerView list = activity.findViewById(R.id.my_orders_details_recycler_view);
        // Starts at 1, skipping the green tea row itself.
        for (int i = 1; i < 5; i++) {
            View row = shownAt(list, i);
            for (int id : new int[]{R.id.tvProdSize, R.id.tvProdweight, R.id.transition_name, R.id.transition_lrno}) {
                assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
            }
        }
    }
}
