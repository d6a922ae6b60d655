/*
 * Shows the line items of a single order. onCreate reads the "oid" and "amount" extras that
 * MyOrders sends, shows the amount in a header, and posts the order id to the server through
 * getOrdersDetails. A successful, non-empty reply replaces the shared myOrdersDetails list and
 * attaches a fresh OrderDetailsAdapter. Any other outcome leaves the list empty and shows a toast,
 * either a generic message or the server's own message. The adapter binds each item: it loads the
 * product image, hides optional size, weight, transport and LR lines when they are absent, and
 * falls back to "0" for missing quantities.
 */
package com.calvozo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.NoInternetDialog;
import com.calvozo.models.OrderDetails;
import com.calvozo.models.OrderDetailsResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersDetails extends AppCompatActivity {

    RecyclerView orderDetailsRecyclerView;

    TextView tvTotalAmount;
    /**
     * Starts empty so the adapter count is 0. It is replaced, not copied, by the server's list on
     * success.
     */
    private List<OrderDetails> myOrdersDetails;
    /**
     * Overwritten in onCreate by the "oid" extra, which getStringExtra returns as null when it is
     * absent.
     */
    String oid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_details);

        findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // MyOrders puts the tapped order's id under this key.
        oid = getIntent().getStringExtra("oid");

        myOrdersDetails = new ArrayList<>();
        orderDetailsRecyclerView = findViewById(R.id.my_orders_details_recycler_view);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);

        // The header is set from the extra before any request, so it shows even when loading fails
        // or the device is offline.
        tvTotalAmount.setText("Total Order Amount : ₹ ".concat(getIntent().getStringExtra("amount")));

        // When offline no request is made and the item list stays empty under the header.
        if (Internet.isConnected(getApplicationContext())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tag", "getorderdetail");
            params.put("oid", oid);
            getOrdersDetails(params);
        } else NoInternetDialog.show(getApplicationContext());
    }

    private void getOrdersDetails(HashMap<String, String> params) {

        // Dismissed first in both callbacks, so it closes on every outcome.
        final ProgressDialog progressDialog = LoadingDialog.get(this, "Loading orders");
        progressDialog.show();

        ApiClient.getClient().create(ApiService.class)
                .myOrdersDetails(params)
                .enqueue(new Callback<OrderDetailsResponse>() {
                    @Override
                    public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {

                        progressDialog.dismiss();
                        // Null when Retrofit gets a non-2xx response, which leads to the generic
                        // error toast.
                        OrderDetailsResponse orderDetailsResponse = response.body();


                        if (orderDetailsResponse != null) {
                            // A success flag other than 1 shows the server's message as a short
                            // toast. A null body or an empty or null list shows the generic text
                            // as a long toast. No adapter is attached in any of these cases.
                            if (orderDetailsResponse.getSuccess() == 1) {
                                if (orderDetailsResponse.getOrderDetailsList() != null && orderDetailsResponse.getOrderDetailsList().size() > 0) {


                                    // Replaced before the adapter is built, because the adapter
                                    // reads this field at bind time.
                                    myOrdersDetails = orderDetailsResponse.getOrderDetailsList();
                                    OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter();
                                    orderDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(MyOrdersDetails.this, LinearLayoutManager.VERTICAL, false));
                                    orderDetailsRecyclerView.setAdapter(orderDetailsAdapter);
                                    orderDetailsAdapter.notifyDataSetChanged();

                                } else Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                            } else Toast.makeText(getApplicationContext(), orderDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Network or conversion failures show the same generic message as a null
                        // body.
                        Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * Inner class, so it binds from the activity's current myOrdersDetails field.
     */
    class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsHolder> {


        @NonNull
        @Override
        public OrderDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_details_container, parent, false);
            return new OrderDetailsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderDetailsHolder holder, int position) {

            // With a null image name nothing is loaded, and ivProd is cleared of the image the
            // row last showed.
            if (myOrdersDetails.get(holder.getAdapterPosition()).getImage() != null) {
                // The image name is appended to a fixed base path. Picasso loads it
                // asynchronously, and calling into on the same view replaces any earlier pending
                // request for it.
                Picasso.get().load("http://images.example/upload/category/" + myOrdersDetails.get(holder.getAdapterPosition()).getImage())
                        .into(holder.ivProd);
            } else {
                Picasso.get().cancelRequest(holder.ivProd);
                holder.ivProd.setImageDrawable(null);
            }
            // The product name is set as received, with no fallback for null.
            holder.tvProdName.setText(myOrdersDetails.get(holder.getAdapterPosition()).getName());





            // A line hidden for one item is shown again when the row is reused for an item that
            // has it.
            if (myOrdersDetails.get(holder.getAdapterPosition()).getSize() != null) {
                holder.tvProdSize.setVisibility(View.VISIBLE);
                // The size value is printed after the label as received.
                holder.tvProdSize.setText("Size : " + myOrdersDetails.get(holder.getAdapterPosition()).getSize());
            } else {
                holder.tvProdSize.setVisibility(View.GONE);
            }
            // Unlike size, weight is tested only for emptiness: an empty string hides the line and
            // any other value shows it. Resetting visibility in both branches keeps recycled rows
            // correct.
            if(myOrdersDetails.get(holder.getAdapterPosition()).getWeight().isEmpty()){
                holder.tvProdweight.setVisibility(View.GONE);
            }
            else {
                holder.tvProdweight.setVisibility(View.VISIBLE);
                holder.tvProdweight.setText("Weight : " + myOrdersDetails.get(holder.getAdapterPosition()).getWeight());
            }



            // The transport name is shown under the label "Transition Name" and hidden when empty.
            if (myOrdersDetails.get(holder.getAdapterPosition()).getTransportname().isEmpty())
                holder.transitionname.setVisibility(View.GONE);
            else {
                holder.transitionname.setVisibility(View.VISIBLE);
                holder.transitionname.setText("Transition Name : " + myOrdersDetails.get(holder.getAdapterPosition()).getTransportname());
            }

            // The LR number follows the same rule: an empty value hides the line, and any other
            // value shows it with its label.
            if (myOrdersDetails.get(holder.getAdapterPosition()).getLrno().isEmpty())
                holder.transitionlrno.setVisibility(View.GONE);
            else {
                holder.transitionlrno.setVisibility(View.VISIBLE);
                holder.transitionlrno.setText("LR no. : " + myOrdersDetails.get(holder.getAdapterPosition()).getLrno());
            }


            // A null or empty total quantity shows "0" instead of a blank field. For example, an
            // empty string prints 0.
            if (myOrdersDetails.get(holder.getAdapterPosition()).getTotalQty() != null) {
                if (!myOrdersDetails.get(holder.getAdapterPosition()).getTotalQty().isEmpty())
                    holder.tvTotalQty.setText(myOrdersDetails.get(holder.getAdapterPosition()).getTotalQty());
                else holder.tvTotalQty.setText("0");
            } else holder.tvTotalQty.setText("0");


            // Dispatched quantity uses the same null-or-empty fallback to "0".
            if (myOrdersDetails.get(holder.getAdapterPosition()).getDispatchQty() != null) {
                if (!myOrdersDetails.get(holder.getAdapterPosition()).getDispatchQty().isEmpty())
                    holder.tvDisQty.setText(myOrdersDetails.get(holder.getAdapterPosition()).getDispatchQty());
                else holder.tvDisQty.setText("0");
            } else holder.tvDisQty.setText("0");


            // Remaining quantity uses the same fallback, so all three quantity fields always show
            // some text.
            if (myOrdersDetails.get(holder.getAdapterPosition()).getRemainingQty() != null) {
                if (!myOrdersDetails.get(holder.getAdapterPosition()).getRemainingQty().isEmpty())
                    holder.tvPendingQty.setText(myOrdersDetails.get(holder.getAdapterPosition()).getRemainingQty());
                else holder.tvPendingQty.setText("0");
            } else holder.tvPendingQty.setText("0");


            // The price string is appended after the rupee sign unchanged.
            holder.tvPrice.setText("₹ ".concat(myOrdersDetails.get(holder.getAdapterPosition()).getPrice()));


        }

        @Override
        public int getItemCount() {
            // Follows whatever list myOrdersDetails points to when the RecyclerView asks.
            return myOrdersDetails.size();
        }

        /**
         * Finds the row's views once per inflated row. transitionname and transitionlrno hold the
         * transport name and LR number lines.
         */
        class OrderDetailsHolder extends RecyclerView.ViewHolder {

            TextView tvProdName, tvPrice, tvProdSize, tvProdweight, tvTotalQty, tvDisQty, tvPendingQty,transitionname ,transitionlrno ;
            ImageView ivProd;

            OrderDetailsHolder(View itemView) {
                super(itemView);
                tvProdName = itemView.findViewById(R.id.tvProdName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvProdSize = itemView.findViewById(R.id.tvProdSize);
                tvProdweight = itemView.findViewById(R.id.tvProdweight);
                tvTotalQty = itemView.findViewById(R.id.tvTotalQty);
                tvDisQty = itemView.findViewById(R.id.tvDisQty);
                tvPendingQty = itemView.findViewById(R.id.tvPendingQty);
                ivProd = itemView.findViewById(R.id.ivProd);
                transitionname = itemView.findViewById(R.id.transition_name);
                transitionlrno = itemView.findViewById(R.id.transition_lrno);
            }
        }
    }
}
