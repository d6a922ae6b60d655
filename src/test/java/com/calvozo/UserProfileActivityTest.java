/*
 * Checks the profile screen against a profile stored in preferences and replies for states and
 * cities. The screen fills its fields and both spinners from those values, refuses an update while
 * a spinner is empty or a field is blank, and writes the edited profile back to preferences only
 * after the server accepts it.
 */
package com.calvozo;

import android.widget.Spinner;

import com.calvozo.handlers.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class UserProfileActivityTest extends ScreenTest {

    private UserProfileActivity activity;

    @Before
    public void open() throws Exception {
        // State "1" and city_id "2" select Gujarat and Surat in the spinners once the replies
        // below are loaded.
        String[][] profile = {{"id", "7"}, {"companyname", "Asha Traders"}, {"name", "Asha Patel"},
                {"email", "asha@traders.in"}, {"mobile", "9876543210"}, {"address", "12 Market Road"},
                {"pincode", "380001"}, {"panno", "ABCDE1234F"}, {"gstno", "24ABCDE1234F1Z5"}, {"tdsno", "T-77"},
                {"note", "Weekly"}, {"state", "1"}, {"city_id", "2"}};
        for (String[] pair : profile) Preferences.setStringPreference(context(), pair[0], pair[1]);
        answer("getstate", "{'success':'1','state':[{'state_id':'1','state_name':'Gujarat'},{'state_id':'2','state_name':'Maharashtra'}]}");
        answer("getcity", "{'success':'1','city':[{'city_id':'1','city_name':'Ahmedabad'},{'city_id':'2','city_name':'Surat'}]}");
        activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        final Spinner cities = activity.findViewById(R.id.edit_city_spinner);
        // The city spinner counts three items for a two-city reply, so this wait ends only once
        // the cities are loaded.
        idleUntil(() -> cities.getCount() == 3);
        settle();
    }

    @Test
    public void isFilledFromTheStoredProfile() {
        assertEquals("Asha Traders", text(activity, R.id.edit_companyname));
        assertEquals("9876543210", text(activity, R.id.edit_moblie));
        assertEquals("Weekly", text(activity, R.id.edit_note));
        assertEquals("Gujarat", ((Spinner) activity.findViewById(R.id.edit_state_spinner)).getSelectedItem().toString());
        assertEquals("Surat", ((Spinner) activity.findViewById(R.id.edit_city_spinner)).getSelectedItem().toString());
    }

    @Test
    public void updatingBeforeTheCitiesOrStatesArriveAsksForThem() throws Exception {
        // Without a getcity reply the city spinner stays unfilled, and the update is refused with
        // the city prompt.
        answers.remove("getcity");
        activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.btn_profile_update).performClick();
        assertEquals(" Select City... ", ShadowToast.getTextOfLatestToast());

        // With neither reply, the state check refuses first with its own message.
        answers.remove("getstate");
        activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.btn_profile_update).performClick();
        assertEquals("State your state...", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent an editprofile request.
        assertNull(request("editprofile"));
    }

    @Test
    public void anEmptyFieldIsRefusedAndAnAcceptedUpdateIsStored() throws Exception {
        // A blank GST number is refused locally, before any request.
        type(activity, R.id.edit_gst_no, "");
        activity.findViewById(R.id.btn_profile_update).performClick();
        assertEquals("GST number is empty...", ShadowToast.getTextOfLatestToast());
        assertNull(request("editprofile"));

        // With editprofile unreachable the update fails: the dialog must be closed afterwards and
        // the stored name must stay unchanged, so preferences are written only on success.
        unreachable.add("editprofile");
        type(activity, R.id.edit_gst_no, "24ABCDE1234F1Z6");
        type(activity, R.id.edit_name, "Asha R. Patel");
        activity.findViewById(R.id.btn_profile_update).performClick();
        awaitServerError();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Asha Patel", Preferences.getStringPreference(context(), "name"));

        unreachable.clear();
        // Once answered, the request sends userid from the stored id and city as the selected
        // city's id, "2" for Surat.
        answer("editprofile", "{'success':1,'message':'Profile updated'}");
        activity.findViewById(R.id.btn_profile_update).performClick();
        Map<String, String> sent = awaitRequest("editprofile");
        assertEquals("7", sent.get("userid"));
        assertEquals("2", sent.get("city"));
        idleUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // After the accepted update, both edited fields are stored in preferences.
        assertEquals("Asha R. Patel", Preferences.getStringPreference(context(), "name"));
        assertEquals("24ABCDE1234F1Z6", Preferences.getStringPreference(context(), "gstno"));
    }
}
