/*
 * Robolectric tests of CategoriesActivity with canned "getcategory" replies registered through
 * answer(). The first checks the row text and that a tap routes by issub. An issub of "1" opens
 * SubCatagoryActivity with categoryId, and "0" opens ProductsActivity with both id and name. The
 * second checks that the nameless category's row is hidden. It also checks that rows bound after
 * it are shown again.
 */
package com.calvozo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoriesActivityTest extends ScreenTest {

    @Test
    public void listsCategoriesAndOpensSubCategoriesOrProducts() throws Exception {
        answer("getcategory", "{'success':1,'category':[{'cat_id':'1','cat_name':'Spices','issub':'1'},"
                + "{'cat_id':'2','cat_name':'Tea','issub':'0'}]}");
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.categories_recycler_view));
        // Two categories in the reply give exactly two rows, in reply order.
        assertEquals(2, rows.size());
        assertEquals("Spices", text(rows.get(0), R.id.text_category));
        assertEquals("Tea", text(rows.get(1), R.id.text_category));

        rows.get(0).findViewById(R.id.layout_category).performClick();
        // Each tap queues one intent; getNextStartedActivity removes it, so the second tap's
        // intent is read next.
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCatagoryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("1", sub.getStringExtra("categoryId"));

        rows.get(1).findViewById(R.id.layout_category).performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("categoryId"));
        assertEquals("Tea", products.getStringExtra("categoryName"));
    }

    @Test
    public void aRowReusedAfterANamelessCategoryShowsTheNamedOne() throws Exception {
        // Only the first of ten entries lacks cat_name. The nine after it share one name, so any
        // row view that was first bound to the nameless entry must turn visible again when it is
        // reused for a named one.
        StringBuilder categories = new StringBuilder("{'cat_id':'9','issub':'0'}");
        for (int i = 1; i < 10; i++) categories.append(",{'cat_id':'1','cat_name':'Spices','issub':'1'}");
        answer("getcategory", "{'success':1,'category':[" + categories + "]}");
        RecyclerView list = Robolectric.buildActivity(CategoriesActivity.class).setup().get().findViewById(R.id.categories_recycler_view);
        for (int i = 0; i < 10; i++) {
            // GONE is expected only at position 0; every later position must be VISIBLE.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, shownAt(list, i).getVisibility());
        }
    }
}
