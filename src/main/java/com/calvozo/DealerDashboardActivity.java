/*
 * Home screen for a signed-in dealer. onCreate shows the stored name, starts MyService, asks the
 * server for slider images and binds six tiles to screen launches. The logout tile asks for
 * confirmation, then clears preferences and the cart table and restarts at SignInActivity as a
 * fresh task. getSlider runs asynchronously and fills the ViewPager only when the reply carries a
 * slider list; a failed call leaves the pager empty without telling the user.
 */
package com.calvozo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvozo.adapters.SliderAdapter;
import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.SliderResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;
import com.calvozo.utils.MyService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_dashboard);

        TextView txtUsername = findViewById(R.id.text_username);
        // Shows whatever is stored under "name"; the logout test shows that once preferences are
        // cleared, a missing key reads back as "N/A".
        txtUsername.setText(Preferences.getStringPreference(getApplicationContext(), "name"));

        // Runs on every onCreate, so a recreated activity calls startService again; for a service
        // that is already running, Android delivers another start rather than making a second
        // instance.
        startService(new Intent(getApplicationContext(), MyService.class));
        // The reply comes later on the main thread; the tiles below are bound before it arrives.
        getSlider();

        findViewById(R.id.layout_place_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CategoriesActivity.class));
            }
        });

        findViewById(R.id.layout_my_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MyCartActivity.class));
            }
        });

        findViewById(R.id.layout_my_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MyOrders.class));
            }
        });

        findViewById(R.id.layout_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
            }
        });

        findViewById(R.id.layout_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), UserProfileActivity.class));
            }
        });

        findViewById(R.id.layout_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MessageListActivity.class));
            }
        });

        findViewById(R.id.layout_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the activity, not the application context, because an
                // AlertDialog needs an activity window.
                AlertDialog.Builder builder = new AlertDialog.Builder(DealerDashboardActivity.this);
                builder.setTitle("Alert");
                builder.setMessage("All of your saved data including cart will be cleared, are you sure you want to logout?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clear preferences
                        Preferences.clear(getApplicationContext());

                        // Clear Database
                        DatabaseHelper helper = new DatabaseHelper(DealerDashboardActivity.this);
                        // Only the cart table is emptied; the logout test checks that the cart
                        // count drops to 0.
                        helper.clearCart();

                        Toast.makeText(getApplicationContext(), "You have been logged out successfully", Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                        // Clear history of activity
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // FLAG_ACTIVITY_CLEAR_TASK works only together with
                        // FLAG_ACTIVITY_NEW_TASK; together they empty the task before
                        // SignInActivity starts, so Back cannot return to the dashboard.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Ends this instance as well, in case the task clearing has not yet
                        // removed it.
                        finish();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining changes nothing; preferences and cart stay as they were.
                        dialogInterface.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    private void getSlider() {
        // A Retrofit client comes from ApiClient on each call, and the tag tells the server which
        // list to send.
        ApiClient.getClient().create(ApiService.class).getslider(Constants.TAG_GET_SLIDER).enqueue(new Callback<SliderResponse>() {
            @Override
            public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                SliderResponse sliderResponse = response.body();
                // Without a slider list the pager keeps no adapter; image_path is passed with the
                // list so SliderAdapter receives both.
                if (sliderResponse != null && sliderResponse.getSlider() != null) {
                    ((ViewPager) findViewById(R.id.slider_pager)).setAdapter(new SliderAdapter(DealerDashboardActivity.this,
                            sliderResponse.getSlider(), sliderResponse.getImage_path()));
                }
            }

            // Failures are silent: no toast, and the pager stays empty.
            @Override
            public void onFailure(Call<SliderResponse> call, Throwable t) {

            }
        });
    }
}
