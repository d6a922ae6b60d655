/*
 * Lists the subcategories of the category named by the launching intent's "categoryId" extra.
 * onCreate sets up a vertical RecyclerView first, then subcategory() fetches the list with the
 * "getsubcategory" action. The response callback binds the result through SubCategoryAdepter, so
 * the RecyclerView field must be assigned before the request is issued.
 */
package com.calvozo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.calvozo.adapters.SubCategoryAdepter;
import com.calvozo.models.SubCatagoryResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCatagoryActivity extends AppCompatActivity {

    RecyclerView subcategoryrecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_catagory);

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        subcategoryrecyclerView = findViewById(R.id.sub_categories_recycler_view);
        subcategoryrecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Lets the RecyclerView skip re-measuring itself when its adapter's contents change.
        subcategoryrecyclerView.setHasFixedSize(true);

        subcategory();

    }

    public void subcategory(){

        // Read at request time and sent as is, even when the extra is absent and the value is
        // null.
        String categoryId=getIntent().getStringExtra("categoryId");

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<SubCatagoryResponse> call = apiService.getSubCategories("getsubcategory",categoryId);
        call.enqueue(new Callback<SubCatagoryResponse>() {
            @Override
            public void onResponse(Call<SubCatagoryResponse> call, Response<SubCatagoryResponse> response) {
                final SubCatagoryResponse categoryResponse = response.body();
                if (categoryResponse != null) {
                    if (categoryResponse.getSuccess() == 1) {
                        // There are four outcomes: a non-empty list gets an adapter; success with
                        // a null or empty list shows a fixed toast; a success value other than 1
                        // shows the server's message; a null body shows the generic server error.
                        if (categoryResponse.getSubcategory() != null && categoryResponse.getSubcategory().size() > 0) {
                            subcategoryrecyclerView.setAdapter(new SubCategoryAdepter(categoryResponse.getSubcategory(), SubCatagoryActivity.this));
                        } else
                            Toast.makeText(getApplicationContext(), "Sorry, unable to load categories", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getApplicationContext(), categoryResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<SubCatagoryResponse> call, Throwable t) {
                // Only transport-level failures reach here. HTTP error statuses arrive in
                // onResponse with a null body.
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });

    }

}
