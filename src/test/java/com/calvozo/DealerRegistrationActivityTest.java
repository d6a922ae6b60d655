/*
 * Robolectric tests of DealerRegistrationActivity with canned replies for the state and city
 * lookups, OTP sending and registration. open() answers both lookups before building the activity,
 * because it requests states on creation. The tests cover the full OTP path, including a wrong
 * code and an unreachable registration call. They also check that lookup errors keep the spinner
 * prompts. The last test checks the order of form checks and that none of them sends an OTP
 * request.
 */
package com.calvozo;

import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class DealerRegistrationActivityTest extends ScreenTest {

    /**
     * Rebuilt in the lookup-error test, so every helper reads this field rather than holding its
     * own copy.
     */
    private DealerRegistrationActivity activity;

    @Before
    public void open() throws Exception {
        answer("getstate", "{'success':'1','state':[{'state_id':'1','state_name':'Gujarat'},{'state_id':'2','state_name':'Maharashtra'}]}");
        answer("getcity", "{'success':'1','city':[{'city_id':'1','city_name':'Ahmedabad'},{'city_id':'2','city_name':'Surat'}]}");
        activity = Robolectric.buildActivity(DealerRegistrationActivity.class).setup().get();
    }

    private void choosePlace() throws Exception {
        final Spinner states = activity.findViewById(R.id.state_spinner);
        // Three entries means the prompt plus the two answered states.
        idleUntil(() -> states.getCount() == 3);
        // Position 1 is the first real state, with id "1", which the city request must carry.
        states.setSelection(1);
        final Spinner cities = activity.findViewById(R.id.city_spinner);
        idleUntil(() -> cities.getCount() == 3);
        settle();
        // Position 2 is the second city, with id "2"; the registration request must send this id,
        // not the name.
        cities.setSelection(2);
        assertEquals("1", request("getcity").get("state_id"));
        assertEquals("Surat", cities.getSelectedItem().toString());
    }

    private void fill() {
        type(activity, R.id.edit_r_cname, "Asha Traders");
        type(activity, R.id.edit_r_name, "Asha Patel");
        type(activity, R.id.edit_r_emile, "asha@traders.in");
        type(activity, R.id.edit_r_moblie, "9876543210");
        type(activity, R.id.edit_r_password, "secret1");
        type(activity, R.id.edit_r_conformpwd, "secret1");
        type(activity, R.id.edit_r_address, "12 Market Road");
        type(activity, R.id.edit_r_pincode, "380001");
        type(activity, R.id.edit_r_panno, "ABCDE1234F");
        type(activity, R.id.edit_r_gstno, "24ABCDE1234F1Z5");
        type(activity, R.id.edit_r_tdsno, "T-77");
    }

    private String register() {
        activity.findViewById(R.id.btn_registation).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void validFormAsksForOtpAndTheRightOneRegisters() throws Exception {
        choosePlace();
        fill();
        // The OTP in this reply is the code the input must later match.
        answer("send_otp", "{'success':'1','otp':'4821','message':'OTP sent'}");
        register();
        assertEquals("9876543210", awaitRequest("send_otp").get("mobile"));
        // Once the OTP reply arrives, the OTP layout replaces the main form.
        idleUntil(() -> activity.findViewById(R.id.otplayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mainlayout).getVisibility());

        answer("resend_otp", "{'success':'1','message':'OTP sent again'}");
        activity.findViewById(R.id.text_rsentotp).performClick();
        // The resend request carries the typed person name.
        assertEquals("Asha Patel", awaitRequest("resend_otp").get("name"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        type(activity, R.id.input_otp, "1111");
        activity.findViewById(R.id.button_send_otp).performClick();
        // A code that differs from the one the server sent is rejected with a toast.
        assertEquals("Invalide OTP", ShadowToast.getTextOfLatestToast());

        // Registration now fails in transport; the test expects a server-error toast and that no
        // dialog is left showing.
        unreachable.add("dealerreg");
        type(activity, R.id.input_otp, "4821");
        activity.findViewById(R.id.button_send_otp).performClick();
        awaitServerError();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The retry reuses the correct code still in the input field.
        unreachable.clear();
        answer("dealerreg", "{'success':1,'message':'Registered'}");
        activity.findViewById(R.id.button_send_otp).performClick();
        Map<String, String> sent = awaitRequest("dealerreg");
        assertEquals("secret1", sent.get("password"));
        // State and city are sent as their ids from the spinner choices.
        assertEquals("1", sent.get("state"));
        assertEquals("2", sent.get("city"));
        assertEquals("Asha Traders", sent.get("company_name"));
        // A successful registration moves on to SignInActivity.
        awaitNext(activity, SignInActivity.class);
    }

    @Test
    public void serverErrorsOnStatesAndCitiesAreToldAndKeepThePrompts() throws Exception {
        // No answer for cities, so choosing a state ends in a server error and the city prompt
        // stays selected.
        answers.remove("getcity");
        final Spinner states = activity.findViewById(R.id.state_spinner);
        idleUntil(() -> states.getCount() == 3);
        states.setSelection(1);
        awaitRequest("getcity");
        awaitServerError();
        assertEquals("Select City", ((Spinner) activity.findViewById(R.id.city_spinner)).getSelectedItem().toString());

        answers.remove("getstate");
        // Earlier toasts are cleared so that the error checked next belongs to the rebuilt
        // activity.
        ShadowToast.reset();
        activity = Robolectric.buildActivity(DealerRegistrationActivity.class).setup().get();
        awaitServerError();
        // With no state list, the state spinner keeps only its prompt.
        assertEquals("Select State", ((Spinner) activity.findViewById(R.id.state_spinner)).getSelectedItem().toString());
    }

    @Test
    public void formChecksComeInOrderAndStopBeforeAnyOtp() throws Exception {
        choosePlace();
        // Each row gives the toast expected from the form as it stands, then the field and text
        // typed so that the next check is reached. Empty fields, email format, mobile length,
        // password match and pincode come in this order, before the three tax numbers.
        String[][] steps = {
                {"Please Enter Company Name...", "" + R.id.edit_r_cname, "Asha Traders"},
                {"Please Enter Porson Name...", "" + R.id.edit_r_name, "Asha Patel"},
                {"Please Enter Email id...", "" + R.id.edit_r_emile, "asha@traders"},
                {"Please Enter Correct Email id...", "" + R.id.edit_r_emile, "asha@traders.in"},
                {"Please Enter Moblie number...", "" + R.id.edit_r_moblie, "98765"},
                {"Please Enter Correct Moblie number...", "" + R.id.edit_r_moblie, "9876543210"},
                {"Please Enter Password...", "" + R.id.edit_r_password, "secret1"},
                {"Confirmed Enter Password...", "" + R.id.edit_r_conformpwd, "secret2"},
                {"Password must be confirmed", "" + R.id.edit_r_password, "secret1"},
                {"Confirmed Enter Password...", "" + R.id.edit_r_conformpwd, "secret1"},
                {"Please Enter Address...", "" + R.id.edit_r_address, "12 Market Road"},
                {"Please Enter Correct Pincode...", "" + R.id.edit_r_pincode, "3800011"},
                {"Please Enter Pincode...", "" + R.id.edit_r_pincode, "380001"},
                {"Pancard number required", "" + R.id.edit_r_panno, "ABCDE1234F"},
                {"GST no is required", "" + R.id.edit_r_gstno, "24ABCDE1234F1Z5"},
                {"TDS no is required", "" + R.id.edit_r_tdsno, "T-77"},
        };
        for (String[] step : steps) {
            assertEquals(step[0], register());
            type(activity, Integer.parseInt(step[1]), step[2]);
        }
        ((Spinner) activity.findViewById(R.id.city_spinner)).setSelection(0);
        // Putting the city back on its prompt gives the city toast before the state check.
        assertEquals(" Select City... ", register());
        ((Spinner) activity.findViewById(R.id.state_spinner)).setSelection(0);
        assertEquals("State your state...", register());
        // None of the failed attempts sent an OTP request.
        assertNull(request("send_otp"));
    }
}
