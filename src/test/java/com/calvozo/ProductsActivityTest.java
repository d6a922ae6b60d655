/*
 * Opens the product list for category 2 with canned "getproduct" answers and checks the rows and
 * the size spinner's text. It covers adding a chosen size and quantity to the cart, pricing under
 * a comma-decimal locale, hiding a product without sizes in recycled rows, and the offline case.
 * Cart results are read back from DatabaseHelper and from the cart counter on screen.
 */
package com.calvozo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.calvozo.database.DatabaseHelper;
import com.calvozo.models.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsActivityTest extends ScreenTest {

    /**
     * Passes category id and name as extras. The id goes out as "catid" and the name becomes the
     * toolbar title.
     */
    private ProductsActivity open(String... products) {
        answer("getproduct", "{'success':1,'product':[" + String.join(",", products) + "]}");
        Intent intent = new Intent(context(), ProductsActivity.class).putExtra("categoryId", "2").putExtra("categoryName", "Tea");
        return Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
    }

    @Test
    public void listsProductsWithSizesAndAddsTheChosenSizeToTheCart() throws Exception {
        ProductsActivity activity = open(CartItems.TEA, CartItems.GREEN_TEA);
        RecyclerView list = activity.findViewById(R.id.products_recycler_view);
        List<View> rows = rows(list);
        assertEquals("2", request("getproduct").get("catid"));
        assertEquals("Tea", text(activity, R.id.text_toolbar_title));
        assertEquals(2, rows.size());
        View tea = rows.get(0);
        assertEquals("Masala tea", text(tea, R.id.text_product_name));
        Spinner sizes = tea.findViewById(R.id.spSize);
        assertEquals(2, sizes.getCount());
        // Position 1 is the 5 kg size at 450: 5 % GST is 22.5, for a total of 472.5.
        assertEquals("5 kg - 5 kg - ₹ 450\nGST - ₹22.5(5%)\nTotal - ₹472.5", sizes.getItemAtPosition(1).toString());

        sizes.setSelection(1);
        // rows lays the list out again, and settle idles the looper for about half a second.
        // Together they make sure the new selection is bound before the quantity is typed.
        rows(list);
        settle();
        type(tea, R.id.etAddCart, "2");
        tea.findViewById(R.id.image_add).performClick();

        assertEquals("Add to cart successfully.", ShadowToast.getTextOfLatestToast());
        // Two of the 5 kg size at 472.5 each make 945.
        assertEquals("(in cart: ₹ 945)", text(tea, R.id.text_product_cart_price));
        assertEquals("1", text(activity, R.id.text_cart_items_counter));
        Product stored = new DatabaseHelper(context()).getCartItems().get(0);
        // The stored row keeps the chosen size's price id and weight, the typed quantity and the
        // line price.
        assertEquals("12", stored.getPriceId());
        assertEquals("5 kg", stored.getOsize());
        assertEquals("2", stored.getQuantity());
        assertEquals(945.0, Double.parseDouble(stored.getPrice()), 0.001);

        // A quantity of 0 is refused with a toast, and the cart keeps its one row.
        type(rows.get(1), R.id.etAddCart, "0");
        rows.get(1).findViewById(R.id.image_add).performClick();
        assertEquals("You can not enter qty less than 0.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHelper(context()).getCartItemsCount());
    }

    @Test
    public void aCommaDecimalLocaleStillPricesTheCart() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma. The stored price must still parse with
        // Double.parseDouble, which always expects a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            RecyclerView list = open(CartItems.TEA).findViewById(R.id.products_recycler_view);
            View tea = rows(list).get(0);
            ((Spinner) tea.findViewById(R.id.spSize)).setSelection(1);
            settle();
            type(tea, R.id.etAddCart, "2");
            tea.findViewById(R.id.image_add).performClick();
            assertEquals("(in cart: ₹ 945)", text(tea, R.id.text_product_cart_price));
            assertEquals(945.0, Double.parseDouble(new DatabaseHelper(context()).getCartItems().get(0).getPrice()), 0.001);
        } finally {
            // Restored in finally so a failing assert does not leave the locale changed for later
            // tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void onlyProductsWithSizesShowInReusedRows() throws Exception {
        // Has no "size" array, so this row is expected to be hidden.
        String box = "{'pid':'5','p_c_id':'2','pname':'Gift box','pgst':'5'}";
        String[] products = {CartItems.TEA, CartItems.GREEN_TEA, CartItems.TEA, CartItems.GREEN_TEA, box,
                CartItems.TEA, CartItems.GREEN_TEA, CartItems.TEA, CartItems.GREEN_TEA};
        RecyclerView list = open(products).findViewById(R.id.products_recycler_view);
        for (int i = 0; i < products.length; i++) {
            // Compared by reference, so only the array slot holding box itself matches. Index 4
            // expects GONE and every other index expects VISIBLE, including rows reused after the
            // hidden one.
            assertEquals(products[i] == box ? View.GONE : View.VISIBLE, shownAt(list, i).getVisibility());
        }
    }

    @Test
    public void offlineTheApplicationContextGetsANoInternetToast() {
        // Having no active network makes the device appear offline.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(context(), ProductsActivity.class).putExtra("categoryId", "2");
        Robolectric.buildActivity(ProductsActivity.class, intent).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No internet connection"));
        // The empty request list shows nothing reached the mock server.
        assertTrue(requests.isEmpty());
    }
}
