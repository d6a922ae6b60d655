/*
 * Shows the cart's products in a RecyclerView and lets the user delete a line or change its
 * quantity. It keeps the in-memory list, the cart table in DatabaseHelper and the grand-total view
 * in step. Each row's delete icon asks for confirmation, then removes the product from the
 * database and after that from the list. Its add icon writes the typed quantity to the database
 * and recomputes the line price. After either change the grand total is re-read from the database
 * rather than summed from the list, and the same pass switches between the cart layout and the
 * empty-cart view.
 */
package com.calvozo.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvozo.R;
import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.FromHtml;
import com.calvozo.models.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.CartItemViewHolder> {

    /**
     * The rows shown; deletes and quantity edits change this list and its objects in place, so the
     * caller's list reference sees the same changes.
     */
    private List<Product> products;
    private Context context;
    /**
     * Toggled by getStrGrandTotal: layoutCartData and recyclerView show while the cart has items,
     * and lvNoCart shows when it is empty.
     */
    private LinearLayout layoutCartData, lvNoCart;
    private RecyclerView recyclerView;
    /**
     * Rewritten with a "₹" prefix after every delete and every quantity update.
     */
    private TextView textGrandTotal;

    public CartItemsAdapter(
            List<Product> products,
            Context context,
            LinearLayout layoutCartData,
            LinearLayout lvNoCart,
            TextView textGrandTotal,
            RecyclerView recyclerView) {

        this.products = products;
        this.context = context;
        this.layoutCartData = layoutCartData;
        this.lvNoCart = lvNoCart;
        this.recyclerView = recyclerView;
        this.textGrandTotal = textGrandTotal;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows reuse the product item layout; onBindViewHolder hides the size picker and shows the
        // delete icon to turn it into a cart row.
        return new CartItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item_container, viewGroup, false));
    }

    /**
     * Reads the product through holder.getAdapterPosition() rather than position, so the listeners
     * set here act on the row's current index at click time, even after earlier rows have been
     * removed.
     */
    @Override
    public void onBindViewHolder(final CartItemViewHolder holder, int position) {
        holder.lvSize.setVisibility(View.GONE);
        holder.ivDeleteProduct.setVisibility(View.VISIBLE);
        if (products.get(holder.getAdapterPosition()).getName() != null) {
            holder.textName.setText(products.get(holder.getAdapterPosition()).getName());
            holder.textName.setVisibility(View.VISIBLE);
        } else {
            holder.textName.setVisibility(View.GONE);
        }

        // A description is shown only when present and non-empty, and it is rendered from HTML by
        // FromHtml.
        if (products.get(holder.getAdapterPosition()).getDescription() != null) {
            if (!products.get(holder.getAdapterPosition()).getDescription().isEmpty()) {
                holder.textDescription.setText(FromHtml.getText(products.get(holder.getAdapterPosition()).getDescription()));
                holder.textDescription.setVisibility(View.VISIBLE);
            } else {
                holder.textDescription.setVisibility(View.GONE);
            }
        } else {
            holder.textDescription.setVisibility(View.GONE);
        }
        // The size line is hidden only when size, weight and original price are all null; an empty
        // string still counts as present here.
        if (products.get(holder.getAdapterPosition()).getOsize() == null && products.get(holder.getAdapterPosition()).getWeight() == null && products.get(holder.getAdapterPosition()).getProductOriginalPrice() == null){
            holder.tvSize.setVisibility(View.GONE);
        }else {
            holder.tvSize.setVisibility(View.VISIBLE);
            // Cleared first so a recycled row never keeps the previous product's text, since the
            // branches below only set or append the parts that exist.
            holder.tvSize.setText("");
            // With an empty or missing size, the line is weight, then price and GST. For example,
            // weight "1 kg", price "50" and GST "5" give "1 kg - ₹ 50", then "GST - (5%)" on the
            // next line.
            if (products.get(holder.getAdapterPosition()).getOsize() == null || products.get(holder.getAdapterPosition()).getOsize().isEmpty()){
                if (products.get(holder.getAdapterPosition()).getWeight() != null) {
                    holder.tvSize.setText(products.get(holder.getAdapterPosition()).getWeight());
                }

                if (products.get(holder.getAdapterPosition()).getProductOriginalPrice() !=null  ){
                    holder.tvSize.append(" - \u20B9 " .concat(products.get(holder.getAdapterPosition()).getProductOriginalPrice()).concat("\n")
                            .concat("GST") .concat(" - ").concat("(" + products.get(position).getPgst() + "%)"));
                }
            }else {
                // Size is present here; when weight is null or empty, the line is size followed by
                // price and GST, e.g. "L - ₹ 50" and then "GST - (5%)".
                if (products.get(holder.getAdapterPosition()).getWeight() == null || products.get(holder.getAdapterPosition()).getWeight().isEmpty()){
                    if (products.get(holder.getAdapterPosition()).getOsize() != null) {
                        holder.tvSize.setText(products.get(holder.getAdapterPosition()).getOsize());
                    }

                    if (products.get(holder.getAdapterPosition()).getProductOriginalPrice() !=null  ){
                        holder.tvSize.append(" - \u20B9 " .concat(products.get(holder.getAdapterPosition()).getProductOriginalPrice()).concat("\n")
                                .concat("GST") .concat(" - ").concat("(" + products.get(position).getPgst() + "%)"));
                    }
                }else {
                    // With an empty or missing original price, the line is only size and weight,
                    // with no GST part.
                    if (products.get(holder.getAdapterPosition()).getProductOriginalPrice() == null || products.get(holder.getAdapterPosition()).getProductOriginalPrice().isEmpty()){
                        if (products.get(holder.getAdapterPosition()).getOsize() != null) {
                            holder.tvSize.setText(products.get(holder.getAdapterPosition()).getOsize());
                        }
                        if (products.get(holder.getAdapterPosition()).getWeight() != null) {
                            holder.tvSize.append(" - ".concat(products.get(holder.getAdapterPosition()).getWeight()));
                        }
                    }else {
                        // With all three parts present the line reads "size - weight - ₹ price"
                        // and then the GST line, e.g. "L - 1 kg - ₹ 50" and "GST - (5%)".
                        if (products.get(holder.getAdapterPosition()).getOsize() != null) {
                            holder.tvSize.setText(products.get(holder.getAdapterPosition()).getOsize());
                        }
                        if (products.get(holder.getAdapterPosition()).getWeight() != null) {
                            holder.tvSize.append(" - ".concat(products.get(holder.getAdapterPosition()).getWeight()));
                        }
                        if (products.get(holder.getAdapterPosition()).getProductOriginalPrice() !=null  ){
                            holder.tvSize.append(" - \u20B9 " .concat(products.get(holder.getAdapterPosition()).getProductOriginalPrice()).concat("\n")
                                    .concat("GST") .concat(" - ").concat("(" + products.get(position).getPgst() + "%)"));
                        }
                    }
                }

            }

        }
        if (products.get(holder.getAdapterPosition()).getPrice() != null) {
            // The stored price is a numeric string, rounded to whole rupees for display, so "99.6"
            // shows as "₹ 100"; Locale.US fixes the digit format whatever the device locale.
            holder.textCartPrice.setText("\u20B9 ".concat(String.format(Locale.US, "%.0f", Double.parseDouble(products.get(holder.getAdapterPosition()).getPrice()))));
            holder.textCartPrice.setVisibility(View.VISIBLE);
        } else {
            holder.textCartPrice.setText("N/A");
        }

        if (products.get(holder.getAdapterPosition()).getQuantity() != null) {
            // The quantity field is editable, and its text is what the add icon saves.
            holder.etAddCart.setText(products.get(holder.getAdapterPosition()).getQuantity());
            holder.etAddCart.setVisibility(View.VISIBLE);
        } else {
            holder.etAddCart.setVisibility(View.GONE);
        }
        // One helper per bind, captured by both click listeners below.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);
        if (products.get(holder.getAdapterPosition()).getImage() != null) {
            // Images are loaded by file name from the store's upload folder.
            Picasso.get().load("http://shop.example/store/upload/category/" + products.get(holder.getAdapterPosition()).getImage()).into(holder.image);
        } else {
            // Cancelling and clearing keeps a recycled row from showing, or later receiving, the
            // image of the product it held before.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }


        holder.ivDeleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One listener serves both buttons; only the positive button acts, so "No" just
                // closes the dialog.
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The database delete runs first and -1 is treated as failure; the
                            // list row is removed only after the delete succeeds, so the list and
                            // the table stay matched.
                            if (databaseHelper.removeProductFromCart(products.get(holder.getAdapterPosition()).getId(),products.get(holder.getAdapterPosition()).getPriceId()) != -1) {
                                // The list must shrink before notifyItemRemoved so that
                                // getItemCount already agrees with the removal.
                                products.remove(holder.getAdapterPosition());
                                notifyItemRemoved(holder.getAdapterPosition());
                                // Rebinds the rows that follow so their contents match their
                                // shifted positions.
                                notifyItemRangeChanged(holder.getAdapterPosition(), products.size());
                                // The total and the empty-cart view come from the database, so
                                // removing the last item switches the screen to lvNoCart.
                                textGrandTotal.setText(String.format("₹%s", getStrGrandTotal()));
                            } else {
                                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };
                new AlertDialog.Builder(context)
                        .setMessage("Are you sure you want to remove this product from cart?")
                        .setPositiveButton("Yes", dialogListener)
                        .setNegativeButton("No", dialogListener)
                        .show();

            }
        });

        holder.imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field does nothing.
                if (holder.etAddCart != null && !holder.etAddCart.getText().toString().isEmpty()){
                    // A quantity of zero is refused, and the field is reset to the stored
                    // quantity.
                    if (Integer.parseInt(holder.etAddCart.getText().toString()) ==0){
                        Toast.makeText(context,"You can not enter qty less than 0.",Toast.LENGTH_SHORT).show();
                        holder.etAddCart.setText(products.get(holder.getAdapterPosition()).getQuantity());
                    }else {
                        // Saves the typed quantity as text; a result of -1 is treated as failure.
                        long affectedRows=databaseHelper.updateProductInCart(products.get(holder.getAdapterPosition()).getId(),products.get(holder.getAdapterPosition()).getPriceId(),holder.etAddCart.getText().toString());
                        if (affectedRows != -1 && products.get(holder.getAdapterPosition()).getProductOriginalPrice() != null && !products.get(holder.getAdapterPosition()).getProductOriginalPrice().isEmpty()){
                            // The line total is the one the database now stores. When the update
                            // failed or the original price is missing or empty, the in-memory
                            // price and quantity are left unchanged.
                            products.get(holder.getAdapterPosition()).setPrice(DatabaseHelper.lineTotal(products.get(holder.getAdapterPosition()).getProductOriginalPrice(),
                                    products.get(holder.getAdapterPosition()).getPgst(), Integer.parseInt(holder.etAddCart.getText().toString())));
                            products.get(holder.getAdapterPosition()).setQuantity(holder.etAddCart.getText().toString());
                        }
                        // Recomputed from the database whether or not the update worked.
                        textGrandTotal.setText(String.format("₹%s", getStrGrandTotal()));
                        if (affectedRows != -1)
                            Toast.makeText(context, "Cart updated successfully.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                        // Rebinds from this row to the end so the new price and quantity text
                        // appear.
                        notifyItemRangeChanged(holder.getAdapterPosition(), products.size());
                    }
                }
            }
        });
    }

    /**
     * Sums the prices of all cart items stored in the database, written with at most two
     * decimals: 99.9 and 0.5 give "100.4". An empty cart returns "0" and shows the empty-cart view.
     */
    private String getStrGrandTotal() {
        // Read from the database rather than from the adapter list, so the total covers exactly
        // what was just written or deleted.
        List<Product> productList = new DatabaseHelper(context).getCartItems();
        double grandTotal = 0;
        if (productList.size()>0){

            for (int i=0;i<productList.size();i++){
                // Each stored price must parse as a double; stored prices are already line totals,
                // so they are not multiplied by quantity here.
                grandTotal += Double.parseDouble(productList.get(i).getPrice());
            }
            lvNoCart.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            layoutCartData.setVisibility(View.VISIBLE);

        }else {

            lvNoCart.setVisibility(View.VISIBLE);
            layoutCartData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        return new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(grandTotal);
    }

    /**
     * Keeps each row's views, looked up once when the holder is created, so binding does not
     * search the layout again.
     */
    class CartItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image, imageAdd,imageRemove,ivDeleteProduct;
        TextView textName, textDescription, textCartPrice,tvSize;
        LinearLayout lvSize;
        EditText etAddCart;
        CartItemViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image_product);
            imageAdd=itemView.findViewById(R.id.image_add);
            textName = itemView.findViewById(R.id.text_product_name);
            textDescription = itemView.findViewById(R.id.text_product_description);
            lvSize = itemView.findViewById(R.id.lvSize);
            tvSize = itemView.findViewById(R.id.tvSize);
            textCartPrice = itemView.findViewById(R.id.text_product_cart_price);
            ivDeleteProduct = itemView.findViewById(R.id.ivDeleteProduct);
            etAddCart = itemView.findViewById(R.id.etAddCart);
        }
    }

}
