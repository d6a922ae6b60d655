/*
 * Shows a dealer sign-in form and sends the mobile number and password to the server with
 * Retrofit. On success it saves the returned profile in preferences, registers the Firebase token
 * and opens the dealer dashboard. When preferences show an earlier dealer login, onCreate replays
 * the sign-in with the stored mobile and password, so the form is skipped. The local cart is
 * cleared each time the activity is created. dealerSignIn shows a progress dialog and dismisses it
 * in both the response and failure callbacks.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.NoInternetDialog;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.DealerSignInResponse;
import com.calvozo.models.TokenupdateResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity {

    private int value = 0;
    private String selectedSignInType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        final EditText inputmoblie = findViewById(R.id.input_moblie);
        final EditText inputpassword = findViewById(R.id.input_password);

        Button button = findViewById(R.id.button_sign_in);

        // Runs before any sign-in attempt, so the cart is emptied on every creation of this
        // screen, including when the stored login then skips straight to the dashboard.
        new DatabaseHelper(SignInActivity.this).clearCart();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and the first one that fails shows a toast and sends
                // nothing. The mobile number must be exactly 10 characters, so "98765" (length 5)
                // gets "Check moblie number".
                if (inputmoblie.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter moblie number", Toast.LENGTH_SHORT).show();
                } else if (inputmoblie.getText().length() > 10 || inputmoblie.getText().length() < 10) {
                    Toast.makeText(getApplicationContext(), "Check moblie number", Toast.LENGTH_SHORT).show();
                } else if (inputpassword.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
                } else {
                    // Connectivity is checked only after local validation passes; when offline,
                    // the dialog is shown and no request is made.
                    if (!Internet.isConnected(getApplicationContext())) {
                        NoInternetDialog.show(SignInActivity.this);
                        return;
                    }

                    dealerSignIn(inputmoblie.getText().toString(), inputpassword.getText().toString());
                }
            }
        });

        // Opens registration on top of this screen, so Back returns to the sign-in form.
        findViewById(R.id.text_registation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), DealerRegistrationActivity.class));
            }
        });

        // Auto sign-in needs both isLoggedIn true and a stored signInType equal to "Dealer".
        // dealerSignIn stores the text of R.string.dealer, so the replay only happens when that
        // resource reads "Dealer".
        if (Preferences.getBooleanPreference(getApplicationContext(), "isLoggedIn") &&
                Preferences.getStringPreference(getApplicationContext(), "signInType").equals("Dealer")) {
            // Returning here leaves the empty form on screen instead of replaying the stored
            // credentials.
            if (!Internet.isConnected(getApplicationContext())) {
                NoInternetDialog.show(SignInActivity.this);
                return;
            }

            selectedSignInType = "Dealer";
            value = 1;
            dealerSignIn(Preferences.getStringPreference(getApplicationContext(), "mobile"),
                    Preferences.getStringPreference(getApplicationContext(), "password"));
        }
    }

    /**
     * Sends the "dealerlogin" action asynchronously. The dialog is shown before enqueue, and each
     * callback path dismisses it once.
     */
    private void dealerSignIn(String mobile, String password) {
        final ProgressDialog progressDialog = LoadingDialog.get(this, "Signing in, please wait");
        progressDialog.show();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<DealerSignInResponse> call = apiService.dealerSignIn("dealerlogin",mobile,password);
        call.enqueue(new Callback<DealerSignInResponse>() {
            @Override
            public void onResponse(Call<DealerSignInResponse> call, Response<DealerSignInResponse> response) {
                // body() is null for a non-successful HTTP status or an empty body; both cases
                // fall through to the generic server-error toast.
                final DealerSignInResponse signInResponse = response.body();
                if (signInResponse != null) {
                    // Only success == 1 counts as signed in. Any other value shows the server's
                    // message and keeps the form open.
                    if (signInResponse.getSuccess() == 1) {

                        // The token update is fired without waiting for it; the preferences below
                        // are written and the dashboard opened whatever its outcome.
                        tokenupdate(signInResponse.getUserDetail().getId(), FirebaseInstanceId.getInstance().getToken());
                        // These keys are read back by onCreate's auto sign-in and by the profile
                        // screen. The mobile and password stored here come from the server's
                        // response, not from the form.
                        Preferences.setBooleanPreference(getApplicationContext(), "isLoggedIn", true);
                        Preferences.setStringPreference(getApplicationContext(), "signInType", getString(R.string.dealer));

                        Preferences.setStringPreference(getApplicationContext(), "id", signInResponse.getUserDetail().getId());
                        Preferences.setStringPreference(getApplicationContext(), "companyname", signInResponse.getUserDetail().getCompany_name());
                        Preferences.setStringPreference(getApplicationContext(), "name", signInResponse.getUserDetail().getName());
                        Preferences.setStringPreference(getApplicationContext(), "email", signInResponse.getUserDetail().getEmail());
                        Preferences.setStringPreference(getApplicationContext(), "mobile", signInResponse.getUserDetail().getMobile());
                        Preferences.setStringPreference(getApplicationContext(), "password", signInResponse.getUserDetail().getPassword());
                        Preferences.setStringPreference(getApplicationContext(), "address", signInResponse.getUserDetail().getAddress());
                        Preferences.setStringPreference(getApplicationContext(), "pincode", signInResponse.getUserDetail().getPincode());

                        Preferences.setStringPreference(getApplicationContext(), "state", signInResponse.getUserDetail().getDe_state());
                        Preferences.setStringPreference(getApplicationContext(), "city_id", signInResponse.getUserDetail().getDe_city());

                        Preferences.setStringPreference(getApplicationContext(), "panno", signInResponse.getUserDetail().getPan_no());
                        Preferences.setStringPreference(getApplicationContext(), "gstno", signInResponse.getUserDetail().getGst_no());
                        Preferences.setStringPreference(getApplicationContext(), "tdsno", signInResponse.getUserDetail().getTds_no());
                        Preferences.setStringPreference(getApplicationContext(), "note", signInResponse.getUserDetail().getNote());
                        Preferences.setStringPreference(getApplicationContext(), "city_name", signInResponse.getUserDetail().getCity_name());

                        Toast.makeText(getApplicationContext(), signInResponse.getMessage(), Toast.LENGTH_LONG).show();

                        startActivity(new Intent(getApplicationContext(), DealerDashboardActivity.class));
                        // Finishing removes sign-in from the back stack, so Back from the
                        // dashboard does not return here.
                        finish();
                    } else Toast.makeText(getApplicationContext(), signInResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                // Reached after every branch of onResponse, so the dialog closes whichever toast
                // was shown.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<DealerSignInResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the user id and Firebase token with the "update_token" action. Success is compared as
     * the string "1", unlike the integer check in dealerSignIn. A non-success result or a null
     * body shows the HTTP reason phrase.
     */
    public void tokenupdate(String userId,String firebaseid) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        Call<TokenupdateResponse> call = apiService.tokenupdate("update_token", userId, firebaseid);
        call.enqueue(new Callback<TokenupdateResponse>() {
            @Override
            public void onResponse(Call<TokenupdateResponse> call, Response<TokenupdateResponse> response) {
                final TokenupdateResponse tokenupdateResponse = response.body();
                if (tokenupdateResponse != null) {
                    if (tokenupdateResponse.getSuccess().equals("1")) {

                    } else
                        Toast.makeText(SignInActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(SignInActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();

            }

            // Transport failures show nothing; sign-in has already gone ahead on its own.
            @Override
            public void onFailure(Call<TokenupdateResponse> call, Throwable t) {

            }
        });
    }

}
