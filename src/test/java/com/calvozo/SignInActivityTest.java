/*
 * Drives the sign-in screen under Robolectric through the helpers it inherits. Each test sets
 * replies by endpoint name, launches the screen, fills and clicks the form, then checks the
 * recorded requests, the toast or dialog shown, the next activity and the stored preferences.
 * Cases are a local refusal, a dealer sign-in followed by a token upload, a server refusal, no
 * network, and a sign-in from stored credentials on start.
 */
package com.calvozo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvozo.handlers.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends ScreenTest {

    /**
     * The success test reads these fields back: deid "7" becomes the stored id and the token
     * request's id, and de_company_name becomes the stored company name.
     */
    static final String DEALER = "{'success':1,'message':'Welcome','user_detail':{'deid':'7',"
            + "'dename':'Asha Patel','deemail':'asha@traders.in','depass':'secret1','demobile':'9876543210',"
            + "'deaddress':'12 Market Road','de_pincode':'380001','de_state':'1','de_city':'2',"
            + "'city_name':'Surat','de_company_name':'Asha Traders','de_pan_no':'ABCDE1234F',"
            + "'de_gst_no':'24ABCDE1234F1Z5','de_tds_no':'T-77','de_note':''}}";

    /**
     * Validation and any request start only from this click, so both fields must be set first.
     */
    private void signIn(Activity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.input_moblie)).setText(mobile);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.button_sign_in).performClick();
    }

    @Test
    public void emptyMobileIsRefusedBeforeAnyRequest() throws Exception {
        Activity activity = launch();
        // The check runs before any request: requests is still empty right after the click, with
        // no waiting.
        signIn(activity, "", "secret1");
        assertEquals("Enter moblie number", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void dealerSignsInAndLandsOnDashboardWithProfileStored() throws Exception {
        // Both endpoints are answered before launch, because a successful login is followed by an
        // update_token request.
        answer("dealerlogin", DEALER);
        answer("update_token", "{'success':'1'}");
        Activity activity = launch();
        signIn(activity, "9876543210", "secret1");

        // The login request must carry the typed mobile and password unchanged, under the field
        // names mobile and pass.
        Map<String, String> login = awaitRequest("dealerlogin");
        assertEquals("9876543210", login.get("mobile"));
        assertEquals("secret1", login.get("pass"));
        DealerDashboardActivity dashboard = awaitNext(activity, DealerDashboardActivity.class);
        assertEquals("Asha Patel", ((TextView) dashboard.findViewById(R.id.text_username)).getText().toString());
        assertEquals("7", Preferences.getStringPreference(context(), "id"));
        assertEquals("Asha Traders", Preferences.getStringPreference(context(), "companyname"));
        // The sign-in type is stored as "Dealer", the value the start-up test below relies on.
        assertEquals("Dealer", Preferences.getStringPreference(context(), "signInType"));
        // The token upload comes after login and sends the dealer id from deid with a non-null
        // token.
        Map<String, String> token = awaitRequest("update_token");
        assertEquals("7", token.get("id"));
        assertNotNull(token.get("token"));
    }

    @Test
    public void refusedSignInShowsTheServersMessage() throws Exception {
        answer("dealerlogin", "{'success':0,'message':'Wrong mobile or password'}");
        Activity activity = launch();
        signIn(activity, "9876543210", "wrong");
        // The reply arrives after the click, so the test waits until the server's message is
        // toasted.
        idleUntil(() -> "Wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the user stays on the sign-in screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineSignInShowsTheNoInternetDialogAndSendsNothing() throws Exception {
        // With no active network the app sees no connection when the button is clicked.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = launch();
        signIn(activity, "9876543210", "secret1");
        // The dialog shows and nothing is sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void storedDealerIsSignedInAgainOnStart() throws Exception {
        // With isLoggedIn and dealer credentials stored, launching alone sends dealerlogin with
        // the stored password, with no typing or click.
        Preferences.setBooleanPreference(context(), "isLoggedIn", true);
        Preferences.setStringPreference(context(), "signInType", "Dealer");
        Preferences.setStringPreference(context(), "mobile", "9876543210");
        Preferences.setStringPreference(context(), "password", "secret1");
        answer("dealerlogin", DEALER);
        Activity activity = launch();
        assertEquals("secret1", awaitRequest("dealerlogin").get("pass"));
        awaitNext(activity, DealerDashboardActivity.class);
    }
}
