/*
 * Edits the signed-in dealer's profile. Text fields are pre-filled from the preferences written at
 * sign-in, and the state and city spinners are filled from the server. getState loads the states;
 * each state selection triggers getcity. Both lists put a placeholder at index 0 and preselect the
 * saved ids. The save button validates the fields in a fixed order, then updateprofile sends them
 * and, on success, writes them back to preferences and leaves the screen. Spinner positions are
 * used directly as indexes into stateList and cityList, so each list must stay in step with its
 * spinner's adapter.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.CityResponse;
import com.calvozo.models.StateResponse;
import com.calvozo.models.UpdateProfileResponce;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {

    EditText update_cname, update_name, update_email, update_moblie,update_address,update_pincode,update__panno,update_gstno,update_tdsno,update_note;
    Spinner edit_statespinner,edit_cityspinner;
    String select_state,select_city;
    /**
     * Backing lists of the two spinner adapters. They are cleared and refilled in place, never
     * replaced, because the adapters hold these same objects.
     */
    List<StateResponse.State> stateList;
    List<CityResponse.city> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // Created before any request, because the callbacks and the save checks index into them.
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        update_cname = findViewById(R.id.edit_companyname);
        update_name = findViewById(R.id.edit_name);
        update_email = findViewById(R.id.edit_email);
        update_moblie = findViewById(R.id.edit_moblie);
        update_address = findViewById(R.id.edit_address);
        update_pincode = findViewById(R.id.edit_pincode);
        update__panno = findViewById(R.id.edit_pan_no);
        update_gstno = findViewById(R.id.edit_gst_no);
        update_tdsno = findViewById(R.id.edit_tds_no);
        update_note = findViewById(R.id.edit_note);
        edit_statespinner=  findViewById(R.id.edit_state_spinner);
        edit_cityspinner=findViewById(R.id.edit_city_spinner);

        update_cname.setText(Preferences.getStringPreference(getApplicationContext(), "companyname"));
        update_name.setText(Preferences.getStringPreference(getApplicationContext(), "name"));
        update_email.setText(Preferences.getStringPreference(getApplicationContext(), "email"));
        update_moblie.setText(Preferences.getStringPreference(getApplicationContext(), "mobile"));

        // The stored address may hold HTML markup, which is shown here as styled text. Saving
        // sends the field's plain text, so the markup is dropped.
        update_address.setText(Html.fromHtml(Preferences.getStringPreference(getApplicationContext(), "address")));

        update_pincode.setText(Preferences.getStringPreference(getApplicationContext(), "pincode"));
        update__panno.setText(Preferences.getStringPreference(getApplicationContext(), "panno"));
        update_gstno.setText(Preferences.getStringPreference(getApplicationContext(), "gstno"));
        update_tdsno.setText(Preferences.getStringPreference(getApplicationContext(), "tdsno"));
        update_note.setText(Preferences.getStringPreference(getApplicationContext(), "note"));

        // These are ids, not names; they are matched against the id fields once each list arrives.
        select_state = Preferences.getStringPreference(getApplicationContext(), "state");
        select_city = Preferences.getStringPreference(getApplicationContext(), "city_id");

        // The reply comes back asynchronously, after the listener below is attached, so setting
        // the state adapter in the callback makes the spinner report a selection and load the
        // cities.
        getState();

        edit_statespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every state selection reloads the cities, including the placeholder, for which
                // state id "0" is sent.
                getcity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        findViewById(R.id.btn_profile_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure. The pincode must be exactly 6 characters, so
                // "5600" fails with "Please Enter Correct Pincode...". Note may be empty. The
                // mobile field is shown but is neither validated nor sent.
                if (update_cname.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "Company name is empty...", Toast.LENGTH_SHORT).show();
                    return;
                } else if (update_name.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "Name is empty...", Toast.LENGTH_SHORT).show();
                    return;
                } else if (update_email.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "Email id is empty...", Toast.LENGTH_SHORT).show();
                    return;
                }

                else if (!validateEmail(update_email.getText().toString())) {
                    Toast.makeText(UserProfileActivity.this, "Enter valid Email id....", Toast.LENGTH_SHORT).show();
                    return;
                }

                else if (update_address.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "Address is empty...", Toast.LENGTH_SHORT).show();
                    return;
                }else if (update_pincode.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "Pincode is empty...", Toast.LENGTH_SHORT).show();
                    return;
                }

                else if (update_pincode.getText().length() > 6 || update_pincode.getText().length() < 6) {
                    Toast.makeText(UserProfileActivity.this, "Please Enter Correct Pincode...", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (edit_statespinner.getSelectedItemPosition() < 0 || stateList.get(edit_statespinner.getSelectedItemPosition()).getState_name().equals("Select State")) {
                    Toast.makeText(UserProfileActivity.this, "State your state...", Toast.LENGTH_SHORT).show();
                    return;
                } else if (edit_cityspinner.getSelectedItemPosition() < 0 || cityList.get(edit_cityspinner.getSelectedItemPosition()).getCity_name().equals("Select City")) {
                    Toast.makeText(UserProfileActivity.this, " Select City... ", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (update__panno.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "PAN number is empty...", Toast.LENGTH_SHORT).show();
                    return;
                }else if (update_gstno.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "GST number is empty...", Toast.LENGTH_SHORT).show();
                    return;
                }else if (update_tdsno.getText().length() == 0) {
                    Toast.makeText(UserProfileActivity.this, "TDS number is empty...", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    updateprofile();
                }
            }
        });
    }

    /**
     * Collects the form values and sends them with the "editprofile" action. The dialog is
     * dismissed in both callbacks.
     */
    public void updateprofile() {
        final ProgressDialog progressDialog = LoadingDialog.get(this, "Profile Update...");
        progressDialog.show();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        // Id saved by the sign-in screen; it identifies which profile the server updates.
        final String id = Preferences.getStringPreference(getApplicationContext(), "id");
        final String company_name = update_cname.getText().toString();
        final String name = update_name.getText().toString();
        final String email = update_email.getText().toString();
        final String address = update_address.getText().toString();
        final String pincode = update_pincode.getText().toString();
        final String pan_no = update__panno.getText().toString();
        final String gst_no = update_gstno.getText().toString();
        final String tds_no = update_tdsno.getText().toString();
        final String note = update_note.getText().toString();
        // Reads the ids at the current spinner positions; the validation above has already ruled
        // out the placeholders.
        final String de_state = stateList.get(edit_statespinner.getSelectedItemPosition()).getState_id();
        final String de_city = cityList.get(edit_cityspinner.getSelectedItemPosition()).getCity_id();

        // The arguments are positional and must follow the order of the ApiService method's
        // parameters.
        Call<UpdateProfileResponce> call = apiService.updateprofile("editprofile", id, company_name, name, email, address, pincode, de_state, de_city, pan_no, gst_no, tds_no, note);
        call.enqueue(new Callback<UpdateProfileResponce>() {
            @Override
            public void onResponse(Call<UpdateProfileResponce> call, Response< UpdateProfileResponce > response) {
                final  UpdateProfileResponce updateResponce = response.body();
                if (updateResponce != null) {
                    if (updateResponce.getSuccess() == 1) {

                        // Only the edited fields are rewritten; "mobile", "password" and
                        // "city_name" keep their sign-in values.
                        Preferences.setStringPreference(getApplicationContext(), "companyname", company_name);
                        Preferences.setStringPreference(getApplicationContext(), "name",name);
                        Preferences.setStringPreference(getApplicationContext(), "email",email);
                        Preferences.setStringPreference(getApplicationContext(), "address",address);
                        Preferences.setStringPreference(getApplicationContext(), "pincode",pincode);
                        Preferences.setStringPreference(getApplicationContext(), "panno",pan_no);
                        Preferences.setStringPreference(getApplicationContext(), "gstno",gst_no);
                        Preferences.setStringPreference(getApplicationContext(), "tdsno",tds_no);
                        Preferences.setStringPreference(getApplicationContext(), "note",note);

                        Preferences.setStringPreference(getApplicationContext(), "state", de_state);
                        Preferences.setStringPreference(getApplicationContext(), "city_id",de_city);

                        // The screen is closed before the toast; the toast uses the application
                        // context, so it still shows after the activity goes.
                        onBackPressed();

                        Toast.makeText(getApplicationContext(), updateResponce.getMessage(), Toast.LENGTH_LONG).show();

                    } else
                        Toast.makeText(getApplicationContext(), updateResponce.getMessage(), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                // Reached after every branch of onResponse, so the dialog closes in each outcome.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpdateProfileResponce> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Loads all states with the "getstate" action and rebuilds the state spinner's adapter from
     * stateList.
     */
    public void getState() {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<StateResponse> call = apiService.getState("getstate");
        call.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                final StateResponse stateResponse = response.body();
                if (stateResponse != null) {

                    // Clearing before adding the placeholder keeps index 0 as "Select State" with
                    // id "0" on every reload.
                    stateList.clear();

                    StateResponse.State state = new StateResponse().new State();
                    state.setState_id("0");
                    state.setState_name("Select State");
                    stateList.add(state);

                    stateList.addAll(stateResponse.getState());
                    ArrayAdapter arrayAdapter = new ArrayAdapter(UserProfileActivity.this, R.layout.spinner_item, stateList);
                    edit_statespinner.setAdapter(arrayAdapter);

                    for (int i = 0; i < stateList.size(); i++) {
                        // A matching saved id selects that position and ends the loop.
                        if (stateList.get(i).getState_id().equals(select_state)) {
                            edit_statespinner.setSelection(i);
                            break;
                        } else {
                            edit_statespinner.setSelection(Integer.parseInt(stateList.get(edit_statespinner.getSelectedItemPosition()).getState_id()));

                        }
                    }
                } else
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });

    }

    public void getcity() {
        // Takes the state id at the spinner's current position; this runs from the selection
        // listener, after the adapter is set.
        final String state_id = stateList.get(edit_statespinner.getSelectedItemPosition()).getState_id();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<CityResponse> call = apiService.getCity("getcity", state_id);
        call.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {

                final CityResponse cityResponse = response.body();
                if (cityResponse != null) {

                    // Same layout as the state list: the placeholder goes at index 0 with id "0",
                    // and the server's cities follow.
                    cityList.clear();
                    CityResponse.city city = new CityResponse().new city();
                    city.setCity_id("0");
                    city.setCity_name("Select City");
                    cityList.add(city);

                    cityList.addAll(cityResponse.getCity());

                    ArrayAdapter arrayAdapter = new ArrayAdapter(UserProfileActivity.this, R.layout.spinner_item, cityList);
                    edit_cityspinner.setAdapter(arrayAdapter);
                    // When the saved city id is not in the list, the spinner keeps its default
                    // selection at index 0, the "Select City" placeholder.
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).getCity_id().equals(select_city)) {
                            edit_cityspinner.setSelection(i);
                            break;
                        }
                    }
                } else
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });

    }

    private boolean validateEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
