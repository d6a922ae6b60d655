/*
 * Shows the server's categories as a vertical list. onCreate wires the back arrow, prepares the
 * RecyclerView and then calls categories(). categories() queues the "getcategory" request, and the
 * list stays empty until the callback sets a CategoriesAdapter. A server refusal, an empty list, a
 * missing body and a transport failure each end in a long toast instead of an adapter.
 */
package com.calvozo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.calvozo.adapters.CategoriesAdapter;
import com.calvozo.models.CategoriesResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the categories. A tap opens their sub-categories or their products (CategoriesAdapter).
 */
public class CategoriesActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before categories() runs; the callback writes its adapter here, so
     * categories() must not be called before onCreate.
     */
    RecyclerView categoriesRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        categoriesRecyclerView = findViewById(R.id.categories_recycler_view);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Adapter changes will not resize the RecyclerView itself, so it can skip a full layout
        // pass when rows change.
        categoriesRecyclerView.setHasFixedSize(true);

        categories();
    }

    public void categories() {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The string picks the server action; the tests answer on this same tag.
        Call<CategoriesResponse> call = apiService.getCategories("getcategory");
        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                final CategoriesResponse categoriesResponse = response.body();
                // A null body, as for a reply that is not 2xx, is reported with the same network
                // text as a failed call.
                if (categoriesResponse != null) {
                    // Only a success value of exactly 1 counts; any other value shows the server's
                    // message, which may be null.
                    if (categoriesResponse.getSuccess() == 1) {
                        // With success 1, a null or empty list still gives a fixed apology rather
                        // than a blank screen.
                        if (categoriesResponse.getCategories() != null && categoriesResponse.getCategories().size() > 0) {
                            categoriesRecyclerView.setAdapter(new CategoriesAdapter(categoriesResponse.getCategories(), CategoriesActivity.this));
                        } else
                            Toast.makeText(getApplicationContext(), "Sorry, unable to load categories", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getApplicationContext(), categoriesResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // Reached when the call could not be made or its body could not be converted; the
                // user sees the same text as for a null body.
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });
    }
}
