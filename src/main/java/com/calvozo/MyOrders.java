/*
 * Fetches the signed-in user's orders from the server and lists them, or shows an empty-state
 * layout. onCreate builds the request parameters from stored preferences and calls getOrders,
 * which shows a progress dialog and enqueues an asynchronous Retrofit call. A successful,
 * non-empty response replaces the shared myOrders list and attaches a fresh MyOrdersAdapter, which
 * reads that field at bind time. The adapter formats each order's date, tints the row by status,
 * and on tap opens MyOrdersDetails with the order id and grand total as extras.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.NoInternetDialog;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.MyOrdersResponse;
import com.calvozo.models.Orders;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrders extends AppCompatActivity {

    /**
     * Shared between the response callback and the adapter, which reads this field rather than a
     * copy. It starts as an empty list so getItemCount returns 0 before any load.
     */
    List<Orders> myOrders;

    RecyclerView orderRecyclerView;
    LinearLayout lvNoOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        myOrders = new ArrayList<>();
        orderRecyclerView = findViewById(R.id.my_orders_recycler_view);
        lvNoOrder = findViewById(R.id.lvNoOrder);



        // When offline no request is made, and neither the list nor the empty-state layout changes
        // visibility, so both stay as the layout file defines them.
        if (Internet.isConnected(getApplicationContext())) {

            HashMap<String, String> params = new HashMap<>();
            params.put("tag", "getorder");
            // The user id and sign-in type are read from preferences under "id" and "signInType"
            // and sent as stored.
            params.put("uid", Preferences.getStringPreference(getApplicationContext(), "id"));
            params.put("type", Preferences.getStringPreference(getApplicationContext(), "signInType"));

            getOrders(params);

        } else NoInternetDialog.show(getApplicationContext());
    }

    private void getOrders(HashMap<String, String> params) {

        // Both callbacks dismiss this dialog as their first step, so it closes on every outcome.
        final ProgressDialog progressDialog = LoadingDialog.get(this, "Loading orders");
        progressDialog.show();

        ApiClient.getClient().create(ApiService.class)
                .myOrders(params)
                .enqueue(new Callback<MyOrdersResponse>() {
                    @Override
                    public void onResponse(Call<MyOrdersResponse> call, Response<MyOrdersResponse> response) {

                        progressDialog.dismiss();
                        // Retrofit gives a null body for a non-2xx response, which ends in the
                        // final else branch.
                        MyOrdersResponse ordersResponse = response.body();


                        // A null body, a success flag other than 1, or a null or empty list all
                        // show the empty state, just as a network failure in onFailure does.
                        if (ordersResponse != null) {
                            if (ordersResponse.getSuccess() == 1) {

                                if (ordersResponse.getOrdersList() != null && ordersResponse.getOrdersList().size() > 0) {

                                    lvNoOrder.setVisibility(View.GONE);
                                    orderRecyclerView.setVisibility(View.VISIBLE);
                                    // The reference is replaced before the adapter is created, so
                                    // the adapter binds the server's list.
                                    myOrders = ordersResponse.getOrdersList();
                                    MyOrdersAdapter ordersAdapter = new MyOrdersAdapter();
                                    // A new layout manager and adapter are set on each successful
                                    // response.
                                    orderRecyclerView.setLayoutManager(new LinearLayoutManager(MyOrders.this, LinearLayoutManager.VERTICAL, false));
                                    orderRecyclerView.setAdapter(ordersAdapter);
                                    ordersAdapter.notifyDataSetChanged();

                                } else {
                                    lvNoOrder.setVisibility(View.VISIBLE);
                                    orderRecyclerView.setVisibility(View.GONE);
                                }
                            } else {

                                lvNoOrder.setVisibility(View.VISIBLE);
                                orderRecyclerView.setVisibility(View.GONE);
                            }
                        } else {

                            lvNoOrder.setVisibility(View.VISIBLE);
                            orderRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<MyOrdersResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        lvNoOrder.setVisibility(View.VISIBLE);
                        orderRecyclerView.setVisibility(View.GONE);


                    }
                });

    }

    /**
     * Inner (non-static) class, so it reads the activity's myOrders and calls getResources and
     * startActivity on the activity.
     */
    class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyOrdersHolder> {


        @NonNull
        @Override
        public MyOrdersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_container, parent, false);
            return new MyOrdersHolder(view);
        }

        /**
         * Each value is read through holder.getAdapterPosition() rather than the position
         * argument.
         */
        @Override
        public void onBindViewHolder(@NonNull MyOrdersHolder holder, int position) {


            // A parse error is only logged. When the date is null, empty or unparseable,
            // tvOrderDate is left empty.
            holder.tvOrderDate.setText("");
            try {

                // A null or empty date skips parsing. A value in the year-month-day
                // hour:minute:second pattern is printed as day without a leading zero, short month
                // name and year.
                if(myOrders.get(holder.getAdapterPosition()).getDate() !=null && !myOrders.get(holder.getAdapterPosition()).getDate().isEmpty()){
                    // Locale.US fixes the month names in English whatever the device locale is.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
                    Date date = originalFormat.parse(myOrders.get(holder.getAdapterPosition()).getDate());
                    SimpleDateFormat targetFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
                    String orderDate = targetFormat.format(date);
                    holder.tvOrderDate.setText(orderDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Html.fromHtml makes only the label bold. The order id is appended after it as
            // received.
            holder.tvorder_id.setText(Html.fromHtml("<B>Order id : </B>".concat(myOrders.get(holder.getAdapterPosition()).getOrderId())));
            // The grand total string is appended after the label unchanged, with no number
            // formatting.
            holder.tvTotal.setText("Grand Total ₹ ".concat(myOrders.get(holder.getAdapterPosition()).getGrandTotal()));

            // Status 1 gets the accent tint and any other value gets the green tint. Both branches
            // set a colour, so a recycled row never keeps the previous item's tint.
            if (myOrders.get(holder.getAdapterPosition()).getStatus() == 1)
                holder.lvOrder.setBackgroundColor(getResources().getColor(R.color.colorAccentTransparent));
            else
                holder.lvOrder.setBackgroundColor(getResources().getColor(R.color.colorGreenTransparent));

            // A new listener is set on every bind. It reads the adapter position when tapped, not
            // when bound.
            holder.lvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked at tap time. When offline the dialog is shown and
                    // the details screen is not opened.
                    if (Internet.isConnected(getApplicationContext())) {
                        // MyOrdersDetails reads these exact extra keys, "oid" and "amount", so the
                        // names must stay in step.
                        startActivity(new Intent(MyOrders.this, MyOrdersDetails.class)
                                .putExtra("oid", myOrders.get(holder.getAdapterPosition()).getOrderId())
                                .putExtra("amount", myOrders.get(holder.getAdapterPosition()).getGrandTotal())
                        );
                    } else NoInternetDialog.show(getApplicationContext());
                }
            });
        }

        @Override
        public int getItemCount() {

            // Follows whatever list myOrders points to when the RecyclerView asks.
            return myOrders.size();
        }

        /**
         * Looks up each row's views once per inflated row, so rebinding does not search the view
         * tree again.
         */
        class MyOrdersHolder extends RecyclerView.ViewHolder {

            TextView tvZipcode, tvOrderDate, tvorder_id, tvTotal;
            LinearLayout lvOrder;

            MyOrdersHolder(View itemView) {
                super(itemView);

                tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
                tvorder_id = itemView.findViewById(R.id.tvorderid);
                tvTotal = itemView.findViewById(R.id.tvTotal);
                lvOrder = itemView.findViewById(R.id.lvOrder);


            }
        }
    }
}
