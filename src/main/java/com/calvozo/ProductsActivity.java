/*
 * Lists the products of one category, taking its name and id from the "categoryName" and
 * "categoryId" intent extras. onCreate only wires up the views, toolbar and cart button. Loading
 * happens in onResume through loadProducts, so the list is fetched again every time the activity
 * comes to the foreground, including on return from the cart. Each successful load attaches a new
 * ProductsAdapter, which is given the cart counter view.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvozo.adapters.ProductsAdapter;
import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.NoInternetDialog;
import com.calvozo.models.ProductsResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsActivity extends AppCompatActivity {

    /**
     * Handed to every ProductsAdapter the activity creates.
     */
    TextView textCartItemsCounter;
    RecyclerView productsRecyclerView;
    LinearLayout lvNoProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        ((TextView) findViewById(R.id.text_toolbar_title)).setText(getIntent().getStringExtra("categoryName"));
        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textCartItemsCounter = findViewById(R.id.text_cart_items_counter);
        lvNoProduct = findViewById(R.id.lvNoProduct);
        productsRecyclerView = findViewById(R.id.products_recycler_view);
        // The layout manager is set once here, while loadProducts sets a new adapter on each load.
        productsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Tells RecyclerView that changes to its items do not change its own size.
        productsRecyclerView.setHasFixedSize(true);

        findViewById(R.id.iv_nav_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens without any connectivity check.
                startActivity(new Intent(getApplicationContext(), MyCartActivity.class));
            }
        });
    }

    /**
     * Called on every resume, and each call opens its own dialog and sends a new request.
     */
    private void loadProducts() {

        final ProgressDialog pd = LoadingDialog.get(this, "Loading products");
        pd.show();
        ApiClient.getClient().create(ApiService.class)
                .getProducts("getproduct", getIntent().getStringExtra("categoryId"))
                .enqueue(new Callback<ProductsResponse>() {
                    @Override
                    public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {

                        ProductsResponse productsResponse = response.body();

                        // A null body, a success flag other than 1, or a null or empty product
                        // list all show the empty-state layout.
                        if (productsResponse != null) {
                            if (productsResponse.getSuccess() == 1) {
                                if (productsResponse.getProducts() != null && productsResponse.getProducts().size() > 0) {

                                    lvNoProduct.setVisibility(View.GONE);
                                    productsRecyclerView.setVisibility(View.VISIBLE);

                                    // A new adapter replaces the previous one on each successful
                                    // load.
                                    productsRecyclerView.setAdapter(new ProductsAdapter(productsResponse.getProducts(), ProductsActivity.this, textCartItemsCounter));
                                } else {
                                    lvNoProduct.setVisibility(View.VISIBLE);
                                    productsRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                lvNoProduct.setVisibility(View.VISIBLE);
                                productsRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            lvNoProduct.setVisibility(View.VISIBLE);
                            productsRecyclerView.setVisibility(View.GONE);
                        }

                        // Dismissed after the views are updated, so it closes on every response
                        // path.
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ProductsResponse> call, Throwable t) {

                        lvNoProduct.setVisibility(View.VISIBLE);
                        productsRecyclerView.setVisibility(View.GONE);

                        pd.dismiss();

                    }
                });
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again on each return to this screen, so products are
        // reloaded each time. When offline no request is made and the previous list stays on
        // screen.
        if (Internet.isConnected(getApplicationContext())) loadProducts();
        else NoInternetDialog.show(getApplicationContext());
        super.onResume();
    }
}
