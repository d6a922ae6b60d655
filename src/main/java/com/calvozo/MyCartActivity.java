/*
 * Shows the cart kept in the local database, its grand total, and places the order with the
 * server. onCreate chooses between the item list, driven by CartItemsAdapter which also gets the
 * panels and total view, and the empty-cart panel. The confirm button asks for confirmation,
 * checks connectivity and builds "saveorder" parameters, including the cart serialized to JSON,
 * for placeOrder. On success the local cart is cleared and a new task starts at
 * DealerDashboardActivity. getStrGrandTotal both computes the total and switches between the cart
 * and empty panels.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvozo.adapters.CartItemsAdapter;
import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.NoInternetDialog;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.PlaceOrderResponse;
import com.calvozo.models.Product;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCartActivity extends AppCompatActivity {

    RecyclerView cartItemsRecyclerView;
    TextView textGrandTotal;
    /**
     * Two panels shown one at a time: layoutCartData when the cart has items, lvNoCart when it is
     * empty.
     */
    LinearLayout layoutCartData, lvNoCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textGrandTotal = findViewById(R.id.text_grand_total);
        layoutCartData = findViewById(R.id.layout_cart_data);
        lvNoCart = findViewById(R.id.lvNoCart);
        cartItemsRecyclerView = findViewById(R.id.cart_items_recycler_view);
        cartItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cartItemsRecyclerView.setHasFixedSize(true);
        // Each DatabaseHelper call to getCartItems reads the cart again, so the adapter, the total
        // and the order payload each get their own list. The confirm button only gets a listener
        // when the cart has items.
        if(new DatabaseHelper(this).getCartItems().size()>0){
            cartItemsRecyclerView.setAdapter(new CartItemsAdapter(new DatabaseHelper(this).getCartItems(),this, layoutCartData,lvNoCart, textGrandTotal, cartItemsRecyclerView));
            // The total is prefixed with the rupee sign, for example "₹12.5".
            textGrandTotal.setText(String.format("₹%s", getStrGrandTotal()));
            findViewById(R.id.button_confirm_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyCartActivity.this);
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which tells which dialog button was pressed; "No" does nothing and
                            // the dialog simply closes.
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    if(Internet.isConnected(MyCartActivity.this)){
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("tag","saveorder");
                                        // The sign-in type and user id come from Preferences,
                                        // stored under "signInType" and "id".
                                        params.put("type",Preferences.getStringPreference(getApplicationContext(),"signInType"));
                                        params.put("userid", Preferences.getStringPreference(getApplicationContext(),"id"));
                                        // Sends the sum from getStrGrandTotal, rounded to two
                                        // decimals.
                                        params.put("gtotal", getStrGrandTotal());
                                        // The cart is read again when the order is confirmed and
                                        // serialized by Gson into a JSON array of Product objects.
                                        params.put("cart_items",new Gson().toJson(new DatabaseHelper(MyCartActivity.this).getCartItems()));
                                        placeOrder(params);
                                    }
                                    else{
                                        NoInternetDialog.show(MyCartActivity.this);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };

                    builder.setMessage("Do You Want To Place Order?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });
        }
        else{
            lvNoCart.setVisibility(View.VISIBLE);
            cartItemsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void placeOrder(HashMap<String,String> params){

        final ProgressDialog progressDialog = LoadingDialog.get(MyCartActivity.this, "Please wait");
        progressDialog.show();

        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<PlaceOrderResponse> call = service.placeOrder(params);

        call.enqueue(new Callback<PlaceOrderResponse>() {
            @Override
            public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {

                progressDialog.dismiss();
                PlaceOrderResponse placeOrderResponse = response.body();
                if(placeOrderResponse!=null){
                    // Only success == 1 counts as an accepted order; any other value shows the
                    // server's message and keeps the cart.
                    if(placeOrderResponse.getSuccess() == 1){
                        Toast.makeText(getApplicationContext(), placeOrderResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // The cart is cleared before leaving so the placed items are not shown
                        // again.
                        new DatabaseHelper(MyCartActivity.this).clearCart();
                        Intent intent = new Intent(getApplicationContext(), DealerDashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // CLEAR_TASK together with NEW_TASK starts the dashboard as the root of a
                        // fresh task, so Back cannot return to this cart.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        Toast.makeText(getApplicationContext(), placeOrderResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {

                // On a network failure the cart is kept and the user can confirm again.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sums the price of every cart item parsed as a double; a price that is not a number makes
     * Double.parseDouble throw. It also shows layoutCartData or lvNoCart depending on whether the
     * cart is empty, so calling it refreshes the panels as well.
     */
    private String getStrGrandTotal(){
        double grandTotal = 0;
        List<Product> products = new DatabaseHelper(this).getCartItems();
        if(products.size()>0){
            for (int i = 0; i< products.size(); i++){
                // The sum keeps its decimals and is written with at most two, with a dot. For
                // example, prices 10.5 and 20.75 give "31.25", and 100 and 200 give "300".
                grandTotal += Double.parseDouble(products.get(i).getPrice());
            }
            layoutCartData.setVisibility(View.VISIBLE);
            lvNoCart.setVisibility(View.GONE);
        }else{
            layoutCartData.setVisibility(View.GONE);
            lvNoCart.setVisibility(View.VISIBLE);
        }
        // US symbols force a dot as the decimal separator on any device locale, and the pattern
        // has no grouping, so 1234.567 becomes "1234.57" and 12.50 becomes "12.5" with
        // DecimalFormat's default half-even rounding.
        return new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(grandTotal);
    }
}
