/*
 * Opens the sub-category screen for one category and checks that its request names that category
 * and that its list shows each sub-category from the reply, in reply order.
 */
package com.calvozo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class SubCatagoryActivityTest extends ScreenTest {

    @Test
    public void listsTheSubCategoriesOfTheCategory() throws Exception {
        answer("getsubcategory", "{'success':1,'subcategory':[{'cat_id':'3','cat_name':'Whole spices'},"
                + "{'cat_id':'4','cat_name':'Ground spices'}]}");
        // The categoryId extra "1" must come back as cat_id in the getsubcategory request.
        Intent intent = new Intent(context(), SubCatagoryActivity.class).putExtra("categoryId", "1");
        SubCatagoryActivity activity = Robolectric.buildActivity(SubCatagoryActivity.class, intent).setup().get();
        // Two sub-categories in the reply give two rows, each showing its cat_name.
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.sub_categories_recycler_view));
        assertEquals("1", request("getsubcategory").get("cat_id"));
        assertEquals(2, rows.size());
        assertEquals("Whole spices", text(rows.get(0), R.id.text_sub_category));
        assertEquals("Ground spices", text(rows.get(1), R.id.text_sub_category));
    }
}
