/*
 * Lists the notifications kept in the local database through DatabaseHelper, or shows an
 * empty-state layout when there are none.
 */
package com.calvozo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calvozo.adapters.NotificationAdapter;
import com.calvozo.database.DatabaseHelper;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView notifirecycle;

    LinearLayout lvNonotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        lvNonotification = findViewById(R.id.lvNonotification);

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        notifirecycle = findViewById(R.id.notifi_recyleview);

        // The database is queried twice, through two new helper instances: once to test the count
        // and once to get the list passed to the adapter.
        if (new DatabaseHelper(getApplicationContext()).getnotification().size() > 0) {
            notifirecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            notifirecycle.setAdapter(new NotificationAdapter(getApplicationContext(), new DatabaseHelper(getApplicationContext()).getnotification()));
        } else {
            // With no stored notifications the list is hidden and the empty-state layout is shown
            // in its place.
            notifirecycle.setVisibility(View.GONE);
            lvNonotification.setVisibility(View.VISIBLE);
        }
    }
}
