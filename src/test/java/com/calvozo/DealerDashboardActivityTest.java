/*
 * Robolectric tests of DealerDashboardActivity. The first stores a name and a canned two-entry
 * slider reply. It then checks the name, the MyService start, the two pager pages, and that each
 * of six tiles opens its screen. The second confirms logout with the positive button. It checks
 * that the login flag, id and cart are cleared and that SignInActivity starts.
 */
package com.calvozo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Preferences;
import com.calvozo.utils.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DealerDashboardActivityTest extends ScreenTest {

    @Test
    public void showsTheDealerTheSliderAndOpensEachEntry() throws Exception {
        Preferences.setStringPreference(context(), "name", "Asha Patel");
        answer("getslider", "{'success':'1','image_path':'upload/slider/','slider':[{'sli_id':'1','sli_image':''},{'sli_id':'2','sli_image':''}]}");
        DealerDashboardActivity activity = Robolectric.buildActivity(DealerDashboardActivity.class).setup().get();

        assertEquals("Asha Patel", text(activity, R.id.text_username));
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        final ViewPager slider = activity.findViewById(R.id.slider_pager);
        // The slider arrives asynchronously, so the test waits for the adapter before counting
        // pages.
        idleUntil(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getCount());

        int[] entries = {R.id.layout_place_order, R.id.layout_my_cart, R.id.layout_my_orders,
                R.id.layout_notification, R.id.layout_profile, R.id.layout_chat};
        Class<?>[] screens = {CategoriesActivity.class, MyCartActivity.class, MyOrders.class,
                NotificationActivity.class, UserProfileActivity.class, MessageListActivity.class};
        // entries and screens are parallel arrays: the tile at index i must open screens[i].
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsPreferencesAndCart() throws Exception {
        Preferences.setBooleanPreference(context(), "isLoggedIn", true);
        Preferences.setStringPreference(context(), "id", "7");
        // A cart row is added before the activity starts, so the logout has something to clear.
        CartItems.add(context(), CartItems.TEA, 0, "2");
        Activity activity = Robolectric.buildActivity(DealerDashboardActivity.class).setup().get();

        activity.findViewById(R.id.layout_logout).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertFalse(Preferences.getBooleanPreference(context(), "isLoggedIn"));
        // After clearing, a missing string preference reads back as "N/A".
        assertEquals("N/A", Preferences.getStringPreference(context(), "id"));
        assertEquals(0, new DatabaseHelper(context()).getCartItemsCount());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
    }
}
