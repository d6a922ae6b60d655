/*
 * Runs the dealer sign-up screen. It loads states from the server into one spinner, and loads the
 * cities of the picked state into a second spinner. It checks every required form field, then asks
 * the server to send an OTP to the entered mobile number and swaps the form layout for the OTP
 * layout. When the typed code equals the one the server returned, it submits the registration,
 * opens SignInActivity and finishes. The stateList and cityList fields back the two spinners, and
 * reciveOTP carries the code from sendOTP to the verify button.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.NoInternetDialog;
import com.calvozo.models.CityResponse;
import com.calvozo.models.DealerRegitationResponse;
import com.calvozo.models.ResendOTPResponse;
import com.calvozo.models.SendOTPResponse;
import com.calvozo.models.StateResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerRegistrationActivity extends AppCompatActivity {

    /**
     * Each spinner's adapter is built over the matching list, so a spinner's selected position is
     * also the index into stateList or cityList.
     */
    Spinner state_spinner, city_spinner;
    /**
     * reg_conforempass is only compared with reg_pass during validation and is never sent to the
     * server.
     */
    EditText  reg_moblie, otp_verify, regcompany_name, regporson_name, reg_email,
             reg_pass, reg_conforempass, reg_address, reg_pincode,
            reg_pancardno, reg_gstno, reg_tdsno, reg_note;

    /**
     * mainlayout holds the form and otplayout holds the code entry; a successful sendOTP hides the
     * first and shows the second.
     */
    LinearLayout mainlayout,otplayout;

    /**
     * Every place that fills these lists adds a placeholder with id "0" at index 0 first, so
     * position 0 always means nothing has been chosen yet.
     */
    List<StateResponse.State> stateList;
    List<CityResponse.city> cityList;

    /**
     * Starts empty and is only set by a successful sendOTP. Because an empty entry is rejected
     * before the comparison, no code can match until that call succeeds.
     */
    String reciveOTP="";

    /**
     * Filled only inside registation(), just before the request, so they hold the values that were
     * last submitted.
     */
    public String cname;
    public String name;
    public String email;
    public String moblie;
    public String password;
    public String address;
    public String pincode;
    public String pancardno;
    public String gstno;
    public String tdsno;
    public String note;
    public String state;
    public String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_registration);

        // The lists must exist before the placeholder adapters below and before any network
        // callback writes into them.
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();

        regcompany_name = findViewById(R.id.edit_r_cname);
        regporson_name = findViewById(R.id.edit_r_name);
        reg_email = findViewById(R.id.edit_r_emile);
        reg_moblie = findViewById(R.id.edit_r_moblie);
        reg_pass = findViewById(R.id.edit_r_password);
        reg_conforempass = findViewById(R.id.edit_r_conformpwd);
        reg_address = findViewById(R.id.edit_r_address);
        reg_pincode = findViewById(R.id.edit_r_pincode);
        reg_pancardno = findViewById(R.id.edit_r_panno);
        reg_gstno = findViewById(R.id.edit_r_gstno);
        reg_tdsno = findViewById(R.id.edit_r_tdsno);
        reg_note = findViewById(R.id.edit_r_note);
        otp_verify = findViewById(R.id.input_otp);
        state_spinner = findViewById(R.id.state_spinner);
        city_spinner = findViewById(R.id.city_spinner);

        mainlayout = findViewById(R.id.mainlayout);
        otplayout = findViewById(R.id.otplayout);

        // getState is asynchronous. The placeholder adapter set just below is shown at once and is
        // replaced when the state response arrives.
        if (Internet.isConnected(getApplicationContext()))
        {
            getState();
        } else
        {
            NoInternetDialog.show(this);
        }

        // State name
        stateList.clear();
        // State is an inner class of StateResponse, so an outer instance is created only to build
        // this placeholder entry.
        StateResponse.State state = new StateResponse().new State();
        state.setState_id("0");
        state.setState_name("Select State");
        stateList.add(state);
        // ArrayAdapter draws each item using its toString(), so the label the spinner shows
        // depends on how the State model renders itself.
        ArrayAdapter<StateResponse.State> stateArrayAdapter = new ArrayAdapter<StateResponse.State>(DealerRegistrationActivity.this,R.layout.spinner_item, stateList);
        state_spinner.setAdapter(stateArrayAdapter);

        // City name
        cityList.clear();
        // The placeholder lets the city spinner show something before any state is chosen, and
        // lets validation detect that no city was picked.
        CityResponse.city city = new CityResponse().new city();
        city.setCity_id("0");
        city.setCity_name("Select City");
        cityList.add(city);
        ArrayAdapter<CityResponse.city> cityArrayAdapter = new ArrayAdapter<CityResponse.city>(DealerRegistrationActivity.this,R.layout.spinner_item, cityList);
        city_spinner.setAdapter(cityArrayAdapter);




        //REGISTATION BUTTON
        findViewById(R.id.btn_registation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation. isValidation shows its own message
                // for the first field that fails. This button only requests the OTP; the
                // registration itself is sent later, from the verify button.
                if (Internet.isConnected(getApplicationContext()))
                {
                    if (isValidation())
                    {
                        sendOTP();
                    }
                } else
                {
                    NoInternetDialog.show(DealerRegistrationActivity.this);
                }
            }
        });

        //Already have an account and send the SignInActivity
        findViewById(R.id.text_alreadyaccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration screen is not finished here, so pressing back from sign-in
                // returns to it.
                Intent intent=new Intent(DealerRegistrationActivity.this,SignInActivity.class);
                startActivity(intent);
            }
        });

        state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports a selection when its adapter is first set. Because
                // position 0 is the placeholder with id "0", that first report does not trigger a
                // fetch. Picking the placeholder again leaves the current city list as it is.
                if (!stateList.get(state_spinner.getSelectedItemPosition()).getState_id().equals("0"))
                {
                    getcity();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Otp verfy and move SignInActivity
        findViewById(R.id.button_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Internet.isConnected(getApplicationContext()))
                {
                    // An empty entry is rejected here, before the comparison below, so it can
                    // never match the empty starting value of reciveOTP.
                    if(otp_verify.getText().toString().isEmpty())
                    {
                        Toast.makeText(DealerRegistrationActivity.this,"Please Enter your OTP",Toast.LENGTH_SHORT).show();
                    }else
                        {
                            // The comparison is exact string equality with no trimming; for
                            // example, "1234 " does not match "1234".
                            if(reciveOTP.equals(otp_verify.getText().toString()))
                            {
                                registation();
                            }
                            else
                            {
                                Toast.makeText(DealerRegistrationActivity.this,"Invalide OTP",Toast.LENGTH_SHORT).show();
                            }
                        }
                }else
                    {
                        NoInternetDialog.show(DealerRegistrationActivity.this);
                    }
                }
        });

        //Otp resent
        findViewById(R.id.text_rsentotp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending checks only connectivity. It does not run form validation.
                if (Internet.isConnected(getApplicationContext()))
                {
                    ResendOTP();
                }else
                    {
                        NoInternetDialog.show(DealerRegistrationActivity.this);
                    }
            }
        });


    }

    public void getState()
    {
        // A new service proxy is built for each request from the client that ApiClient returns.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The first argument, "getstate", is the action string the server expects for this
        // request; each call in this class passes its own action name.
        Call<StateResponse> stateResponseCall = apiService.getState("getstate");
        stateResponseCall.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                // Retrofit gives a null body when the response is not successful, so this branch
                // covers both error codes and empty replies.
                StateResponse stateResponse = response.body();
                if (stateResponse == null) {
                    Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
                    return;
                }
                // The list is rebuilt with the placeholder first. A new adapter resets the spinner
                // to position 0, so any earlier state choice is cleared.
                stateList.clear();
                StateResponse.State state = new StateResponse().new State();
                state.setState_id("0");
                state.setState_name("Select State");
                stateList.add(state);
                stateList.addAll(stateResponse.getState());
                ArrayAdapter<StateResponse.State> stateArrayAdapter = new ArrayAdapter<StateResponse.State>(DealerRegistrationActivity.this,R.layout.spinner_item, stateList);
                state_spinner.setAdapter(stateArrayAdapter);

            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getcity()
    {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        // getcity is only called when the selected id is not "0", so a real state id is sent here.
        String state = stateList.get(state_spinner.getSelectedItemPosition()).getState_id();
        Call<CityResponse> cityResponseCall = apiService.getCity("getcity",state);

        cityResponseCall.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                CityResponse cityResponse = response.body();
                if (cityResponse == null) {
                    Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
                    return;
                }
                // Replacing the city adapter returns the city spinner to "Select City". After
                // changing the state, the user has to pick a city again, and validation enforces
                // this.
                cityList.clear();
                CityResponse.city citylist = new CityResponse().new city();
                citylist.setCity_id("0");
                citylist.setCity_name("Select City");
                cityList.add(citylist);
                cityList.addAll(cityResponse.getCity());
                ArrayAdapter<CityResponse.city> cityArrayAdapter = new ArrayAdapter<CityResponse.city>(DealerRegistrationActivity.this,R.layout.spinner_item, cityList);
                city_spinner.setAdapter(cityArrayAdapter);
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void registation()
    {

         // The values are read from the views at submit time. By then the form has been validated
         // and hidden behind the OTP layout.
         cname = regcompany_name.getText().toString();
         name = regporson_name.getText().toString();
         email = reg_email.getText().toString();
         moblie = reg_moblie.getText().toString();
         password = reg_pass.getText().toString();
         address = reg_address.getText().toString();
         pincode = reg_pincode.getText().toString();
         pancardno = reg_pancardno.getText().toString();
         gstno = reg_gstno.getText().toString();
         tdsno = reg_tdsno.getText().toString();
         note = reg_note.getText().toString();

         // The server receives the state and city ids, not their display names.
         state = stateList.get(state_spinner.getSelectedItemPosition()).getState_id();
         city = cityList.get(city_spinner.getSelectedItemPosition()).getCity_id();



        // The dialog is shown before the request is queued and is dismissed in both the response
        // path and the failure path.
        final ProgressDialog progressDialog = LoadingDialog.get(DealerRegistrationActivity.this, "Create Account, please wait");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Retrofit binds arguments by position, so this order must match the parameter order of
        // ApiService.dealerRegistration.
        Call<DealerRegitationResponse> dealerRegitationResponseCall = apiService.dealerRegistration("dealerreg", cname,name,email,
                moblie,password,address,pincode,state,city,pancardno,gstno,tdsno,note);
        dealerRegitationResponseCall.enqueue(new Callback<DealerRegitationResponse>() {
            @Override
            public void onResponse(Call<DealerRegitationResponse> call, Response<DealerRegitationResponse> response) {
                DealerRegitationResponse registrationResponse = response.body();
                if (registrationResponse != null)
                {
                    // Here success is compared as the int 1, while both OTP responses compare
                    // getSuccess() with the string "1".
                    if (registrationResponse.getSuccess() == 1)
                    {
                        // Finishing after opening sign-in removes the registration screen from the
                        // back stack.
                        startActivity(new Intent(DealerRegistrationActivity.this,SignInActivity.class));
                        finish();
                    }else
                        {
                            Toast.makeText(getApplicationContext(), registrationResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }

                }else
                    {
                        Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                    }
                // Dismissal happens after either branch, so the dialog closes whether the server
                // accepted or rejected the registration.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<DealerRegitationResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });

    }

    public void sendOTP()
    {
        // isValidation has already required this field to be exactly 10 characters long before
        // sendOTP is reached.
        String mobile=reg_moblie.getText().toString();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<SendOTPResponse> sendOTPResponseCall = apiService.sendOTP("send_otp",mobile);
        sendOTPResponseCall.enqueue(new Callback<SendOTPResponse>() {
            @Override
            public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                SendOTPResponse otpResponse = response.body();
                if(otpResponse!=null)
                {
                    if(otpResponse.getSuccess().equals("1"))
                    {
                        // The code is kept only in memory. The verify button compares the typed
                        // entry against this value.
                        reciveOTP=response.body().getOtp();
                        // Hiding the form and showing the OTP entry is the only way the user
                        // reaches the verify and resend controls after a successful send.
                        mainlayout.setVisibility(View.GONE);
                        otplayout.setVisibility(View.VISIBLE);
                    }else
                        {
                            Toast.makeText(getApplicationContext(), otpResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }

                }else
                    {
                        Toast.makeText(DealerRegistrationActivity.this, "A server error occurred. Please try gain.", Toast.LENGTH_SHORT).show();
                    }

            }

            @Override
            public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ResendOTP()
    {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The fields are only filled in registation(), so read the inputs directly
        Call<ResendOTPResponse> resendOTPResponseCall = apiService.ResendOTP("resend_otp",
                reg_moblie.getText().toString(), regporson_name.getText().toString());

        // On success no code is read from the resend response, so reciveOTP keeps the value stored
        // by sendOTP.
        resendOTPResponseCall.enqueue(new Callback<ResendOTPResponse>() {
            @Override
            public void onResponse(Call<ResendOTPResponse> call, Response<ResendOTPResponse> response) {
               ResendOTPResponse resendOTPResponse = response.body();
               if(resendOTPResponse!=null)
               {
                   if(resendOTPResponse.getSuccess().equals("1"))
                   {
                       // The dialog acts as a short pause to confirm the resend; it is not tied to
                       // any further request.
                       final ProgressDialog progressDialog = LoadingDialog.get(DealerRegistrationActivity.this, "Please wait...");
                       progressDialog.show();
                       // The timer fires once after 2000 ms. Cancelling it inside the task ends
                       // the timer's background thread.
                       final Timer t = new Timer();
                       t.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               progressDialog.dismiss();
                               t.cancel();
                           }
                       }, 2000);


                   }else
                       {
                           Toast.makeText(DealerRegistrationActivity.this,resendOTPResponse.getMessage(),Toast.LENGTH_SHORT).show();
                       }
               }else
                   {
                       Toast.makeText(DealerRegistrationActivity.this, "A server error occurred. Please try gain.", Toast.LENGTH_SHORT).show();
                   }
            }

            @Override
            public void onFailure(Call<ResendOTPResponse> call, Throwable t) {

            }
        });
    }

    // Validation
    public boolean isValidation()
    {
        // The checks run in a fixed order: company, person, email, mobile, password, confirmation,
        // address, pincode, state, city, PAN, GST, TDS. The first failure shows its message and
        // returns false, so only one message appears per tap.
        if(regcompany_name.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Please Enter Company Name...",Toast.LENGTH_SHORT).show();
            return  false;
        }else
            if(regporson_name.getText().length()==0)
            {
                Toast.makeText(DealerRegistrationActivity.this,"Please Enter Porson Name...",Toast.LENGTH_SHORT).show();
                return  false;
            }
        else
        if(reg_email.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Please Enter Email id...",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else

                if(!isValidEmail(reg_email.getText().toString()))
                {
                    Toast.makeText(DealerRegistrationActivity.this,"Please Enter Correct Email id...",Toast.LENGTH_SHORT).show();
                    return  false;
                }


        else
        if(reg_moblie.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Please Enter Moblie number...",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else
                if(!(reg_moblie.getText().length()<=10&&reg_moblie.getText().length()>=10))
                {
                    Toast.makeText(DealerRegistrationActivity.this,"Please Enter Correct Moblie number...",Toast.LENGTH_SHORT).show();
                    return  false;
                }
        else
        if(reg_pass.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Please Enter Password...",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else
        if(reg_conforempass.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Confirmed Enter Password...",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else

                if(!reg_pass.getText().toString().equals(reg_conforempass.getText().toString()))
                {
                    Toast.makeText(DealerRegistrationActivity.this,"Password must be confirmed",Toast.LENGTH_SHORT).show();
                    reg_pass.setText(""); reg_conforempass.setText(""); reg_pass.setFocusable(true);
                    return  false;
                }
            else
        if(reg_address.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Please Enter Address...",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else
        if(reg_pincode.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Please Enter Correct Pincode...",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else
                if(reg_pincode.getText().length()>6||reg_pincode.getText().length()<6)
                {
                    Toast.makeText(DealerRegistrationActivity.this,"Please Enter Pincode...",Toast.LENGTH_SHORT).show();
                    return  false;
                }



        else

                if(stateList.get(state_spinner.getSelectedItemPosition()).getState_name().equals("Select State"))
                {
                    Toast.makeText(DealerRegistrationActivity.this,"State your state...",Toast.LENGTH_SHORT).show();
                    return  false;
                }
        else
        if(cityList.get(city_spinner.getSelectedItemPosition()).getCity_name().equals("Select City"))
        {
            Toast.makeText(DealerRegistrationActivity.this," Select City... ",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else
        if(reg_pancardno.getText().length()==0)
        {
            Toast.makeText(DealerRegistrationActivity.this,"Pancard number required",Toast.LENGTH_SHORT).show();
            return  false;
        }
        else

                if(reg_gstno.getText().length()==0)
                {
                    Toast.makeText(DealerRegistrationActivity.this,"GST no is required",Toast.LENGTH_SHORT).show();
                    return  false;
                }
        else

                if(reg_tdsno.getText().length()==0)
                {
                    Toast.makeText(DealerRegistrationActivity.this,"TDS no is required",Toast.LENGTH_SHORT).show();
                    return  false;
                }
        else
        {
            // The note field is never checked, so it may be left empty.
            return  true;
        }
    }

    //Pattern Email type
    public boolean isValidEmail(String email)
    {
        String regex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        // matches() requires the whole string to fit the pattern, in the same way the ^ and $
        // anchors do.
        if(matcher.matches())
        {
            return true;
        }
        return  false;

    }

}
