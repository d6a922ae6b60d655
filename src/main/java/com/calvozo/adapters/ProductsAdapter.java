/*
 * Binds Product rows for a RecyclerView: name, description, an image loaded with Picasso, a size
 * spinner, a quantity field and an add button that writes to the cart through DatabaseHelper.
 * Every size, price and cart lookup indexes the product's sizes list by the spinner's selected
 * position, so the spinner adapter must be set from that same list before any lookup runs. After a
 * spinner change or an add, the row's in-cart price is recomputed with DatabaseHelper.lineTotal,
 * and the shared textCartCounter is set to the cart's item count. Tapping the name, description or
 * image opens a popup with the product's details.
 */
package com.calvozo.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvozo.R;
import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.FromHtml;
import com.calvozo.models.Product;
import com.calvozo.models.ProductSize;
import com.calvozo.utils.BounceInterpolator;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {
    private List<Product> products;
    private Context context;
    /**
     * Cart count view owned by the hosting screen; each row writes the database's current cart
     * item count into it.
     */
    private TextView textCartCounter;

    /**
     * Keeps the list by reference. The edits the add button makes to a Product, such as quantity
     * and size, go into these same objects.
     */
    public ProductsAdapter(List<Product> products, Context context, TextView textCartCounter) {
        this.products = products;
        this.context = context;
        this.textCartCounter = textCartCounter;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.product_item_container, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {


        // Only products with a sizes list are bound and shown; the rest hide their row. All later
        // size lookups index this list by the spinner's selected position.
        if (products.get(position).getProductSizes() != null) {
            // Visibility is set back to VISIBLE because a recycled holder may still be GONE from
            // an earlier row that had no sizes.
            holder.lvProduct.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);

            // Name and description are read from the product at the holder's adapter position; a
            // null name hides the name view.
            if (products.get(holder.getAdapterPosition()).getName() != null) {
                holder.textName.setText(products.get(holder.getAdapterPosition()).getName());
                holder.textName.setVisibility(View.VISIBLE);
            } else {
                holder.textName.setVisibility(View.GONE);
            }

            // A null or empty description hides the view; otherwise the text passes through
            // FromHtml.getText before it is shown.
            if (products.get(holder.getAdapterPosition()).getDescription() != null) {
                if (products.get(holder.getAdapterPosition()).getDescription().isEmpty()) {
                    holder.textDescription.setVisibility(View.GONE);

                } else {
                    holder.textDescription.setText(FromHtml.getText(products.get(holder.getAdapterPosition()).getDescription()));
                    holder.textDescription.setVisibility(View.VISIBLE);
                }
            } else {
                holder.textDescription.setVisibility(View.GONE);
            }

            // The image file name is appended to a fixed uploads path. With no name, the pending
            // Picasso request for this view is cancelled and the drawable cleared, so a recycled
            // row neither keeps nor later receives another product's picture.
            if (products.get(holder.getAdapterPosition()).getImage() != null) {
                Picasso.get().load("http://catalog.example/uploads/category/" + products.get(holder.getAdapterPosition()).getImage()).into(holder.image);
            } else {
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
            }

            if (products.get(holder.getAdapterPosition()).getProductSizes() != null) {
                // Spinner entries are the ProductSize objects themselves, so ArrayAdapter shows
                // each one's toString(), and entry i matches getProductSizes().get(i).
                ArrayAdapter<ProductSize> arrayAdapter = new ArrayAdapter<ProductSize>(context, R.layout.spinner_item, products.get(holder.getAdapterPosition()).getProductSizes());
                holder.spSize.setAdapter(arrayAdapter);
            }

            // One helper per bind, shared by this row's spinner and add-button listeners below.
            final DatabaseHelper databaseHelper = new DatabaseHelper(context);
            // Tapping the size icon opens the spinner's dropdown.
            holder.ivSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.spSize.performClick();
                }
            });

            if (holder.spSize != null) {
                // Spinner also reports its first selection once the adapter is set. This therefore
                // runs for fresh rows too, filling the quantity field from the cart row stored for
                // the product id and the selected size's price id.
                holder.spSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        int quantity = databaseHelper.checkProductInCart(products.get(holder.getAdapterPosition()).getId(), products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPriceId());
                        // A stored quantity of 1 or more fills the field and shows the in-cart
                        // price. Anything less clears the field and hides the price while keeping
                        // its space (INVISIBLE, not GONE).
                        if (quantity >= 1) {
                            holder.etAddCart.setText(String.valueOf(quantity));
                            String amount = products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPrice();
                            String gst = products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getGst();
                            // Priced as the cart prices a row (DatabaseHelper.lineTotal): price
                            // "99.99" with gst "5" gives 104.99 a unit, so a quantity of 2 gives
                            // "209.98", and 112.50 shows as "112.5".
                            String finalamount = DatabaseHelper.lineTotal(amount, gst, Integer.parseInt(holder.etAddCart.getText().toString()));

                            holder.textCartPrice.setText(String.format("(in cart: ₹ %s)", finalamount));
                            holder.textCartPrice.setVisibility(View.VISIBLE);
                        } else {
                            holder.textCartPrice.setVisibility(View.INVISIBLE);
                            holder.etAddCart.setText("");
                        }
                        // Refreshed on every selection, whether or not this size is in the cart.
                        textCartCounter.setText(String.valueOf(databaseHelper.getCartItemsCount()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
            // Each tap on the name opens a new popup Dialog, filled from the product at the
            // holder's current adapter position.
            holder.textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Not cancelable: the back key and outside taps leave it open, and only the
                    // ivCancel view dismisses it.
                    final Dialog productPopup = new Dialog(context);
                    productPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    productPopup.setCancelable(false);
                    productPopup.setContentView(R.layout.popup_product);
                    final ImageView productImage = productPopup.findViewById(R.id.ivProduct);
                    TextView productName = productPopup.findViewById(R.id.tvProductName);
                    TextView productDescription = productPopup.findViewById(R.id.tvDescription);

                    // Uses the same image path as the row; with no image, nothing is loaded into
                    // the popup's image view.
                    if (products.get(holder.getAdapterPosition()).getImage() != null) {
                        Picasso.get().load("http://catalog.example/uploads/category/" + products.get(holder.getAdapterPosition()).getImage()).into(productImage);
                    }
                    productPopup.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            productPopup.dismiss();
                        }
                    });

                    // A null name or description hides that popup view. The popup is new on each
                    // tap, so hidden views never need resetting.
                    if (products.get(holder.getAdapterPosition()).getName() != null) {
                        productName.setText(products.get(holder.getAdapterPosition()).getName());
                    } else {
                        productName.setVisibility(View.GONE);
                    }

                    // Unlike the row, the popup checks only for null, so an empty description
                    // leaves the view visible with no text.
                    if (products.get(holder.getAdapterPosition()).getDescription() != null) {
                        productDescription.setText(FromHtml.getText(products.get(holder.getAdapterPosition()).getDescription()));
                    } else {
                        productDescription.setVisibility(View.GONE);
                    }


                    // The window's attributes are copied, set to full parent width with height
                    // wrapping the content, and applied right after show(). With no window, the
                    // popup is never shown.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    if (productPopup.getWindow() != null) {
                        lp.copyFrom(productPopup.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        productPopup.show();
                        productPopup.getWindow().setAttributes(lp);

                    }
                }
            });

            // Tapping the description opens the same popup as tapping the name.
            holder.textDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog productPopup = new Dialog(context);
                    productPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    productPopup.setCancelable(false);
                    productPopup.setContentView(R.layout.popup_product);
                    final ImageView productImage = productPopup.findViewById(R.id.ivProduct);
                    TextView productName = productPopup.findViewById(R.id.tvProductName);
                    TextView productDescription = productPopup.findViewById(R.id.tvDescription);

                    if (products.get(holder.getAdapterPosition()).getImage() != null) {
                        Picasso.get().load("http://catalog.example/uploads/category/" + products.get(holder.getAdapterPosition()).getImage()).into(productImage);
                    }
                    productPopup.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            productPopup.dismiss();
                        }
                    });

                    if (products.get(holder.getAdapterPosition()).getName() != null) {
                        productName.setText(products.get(holder.getAdapterPosition()).getName());
                    } else {
                        productName.setVisibility(View.GONE);
                    }

                    if (products.get(holder.getAdapterPosition()).getDescription() != null) {
                        productDescription.setText(FromHtml.getText(products.get(holder.getAdapterPosition()).getDescription()));
                    } else {
                        productDescription.setVisibility(View.GONE);
                    }


                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    if (productPopup.getWindow() != null) {
                        lp.copyFrom(productPopup.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        productPopup.show();
                        productPopup.getWindow().setAttributes(lp);

                    }
                }
            });
            // Tapping the image opens the popup with one more line: the HSN, prefixed with "HSN
            // No.", hidden when getPhsn() is null.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog productPopup = new Dialog(context);
                    productPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    productPopup.setCancelable(false);
                    productPopup.setContentView(R.layout.popup_product);
                    final ImageView productImage = productPopup.findViewById(R.id.ivProduct);
                    TextView productName = productPopup.findViewById(R.id.tvProductName);
                    TextView productDescription = productPopup.findViewById(R.id.tvDescription);
                    TextView producthsn = productPopup.findViewById(R.id.tv_hsn);

                    if (products.get(holder.getAdapterPosition()).getImage() != null) {
                        Picasso.get().load("http://catalog.example/uploads/category/" + products.get(holder.getAdapterPosition()).getImage()).into(productImage);
                    }
                    productPopup.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            productPopup.dismiss();
                        }
                    });

                    if (products.get(holder.getAdapterPosition()).getName() != null) {
                        productName.setText(products.get(holder.getAdapterPosition()).getName());
                    } else {
                        productName.setVisibility(View.GONE);
                    }

                    if (products.get(holder.getAdapterPosition()).getDescription() != null) {
                        productDescription.setText(FromHtml.getText(products.get(holder.getAdapterPosition()).getDescription()));
                    } else {
                        productDescription.setVisibility(View.GONE);
                    }
                    if (products.get(holder.getAdapterPosition()).getPhsn() != null) {
                        producthsn.setText("HSN No." + products.get(holder.getAdapterPosition()).getPhsn());
                    } else {
                        producthsn.setVisibility(View.GONE);
                    }



                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    if (productPopup.getWindow() != null) {
                        lp.copyFrom(productPopup.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        productPopup.show();
                        productPopup.getWindow().setAttributes(lp);

                    }
                }
            });


            // The add button acts only on a non-empty quantity field. A quantity of 0 reloads the
            // cart quantity for the selected size (or clears the field) and shows a toast; any
            // other value is saved to the cart.
            holder.imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.etAddCart != null) {
                        if (!holder.etAddCart.getText().toString().isEmpty()) {
                            if (Integer.parseInt(holder.etAddCart.getText().toString()) == 0) {
                                if (products.get(holder.getAdapterPosition()).getProductSizes() != null) {
                                    // Same cart lookup as the spinner listener; the price and
                                    // counter are refreshed only when this size is found in the
                                    // cart.
                                    int quantity = databaseHelper.checkProductInCart(products.get(holder.getAdapterPosition()).getId(), products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPriceId());
                                    if (quantity >= 1) {
                                        holder.etAddCart.setText(String.valueOf(quantity));
                                        String amount = products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPrice();
                                        String gst = products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getGst();
                                        String finalamount = DatabaseHelper.lineTotal(amount, gst, Integer.parseInt(holder.etAddCart.getText().toString()));
                                        holder.textCartPrice.setText(String.format("(in cart: ₹ %s)", finalamount));
                                        holder.textCartPrice.setVisibility(View.VISIBLE);
                                        textCartCounter.setText(String.valueOf(databaseHelper.getCartItemsCount()));
                                    } else {
                                        holder.etAddCart.setText("");
                                    }
                                }
                                // This toast shows whenever 0 was entered, after the field has
                                // been restored or cleared.
                                Toast.makeText(context, "You can not enter qty less than 0.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (products.get(holder.getAdapterPosition()).getProductSizes() != null) {
                                    // The Product in the list is changed in place: the quantity
                                    // text and the selected size's price, size id and weight are
                                    // stored on it before it is passed to addToCart.
                                    Product product = products.get(holder.getAdapterPosition());
                                    product.setQuantity(holder.etAddCart.getText().toString());
                                    product.setProductOriginalPrice(products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPrice());
                                    product.setOsize(products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getSizeId());
                                    product.setWeight(products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getWeight());
                                    // addToCart also gets the selected size's price id and size
                                    // id, the quantity text and the spinner position; its int
                                    // result picks the toast below.
                                    int response = databaseHelper.addToCart(product, products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPriceId(), products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getSizeId(), holder.etAddCart.getText().toString(), holder.spSize.getSelectedItemPosition());

                                    textCartCounter.setText(String.valueOf(databaseHelper.getCartItemsCount()));

                                    String amount = products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getPrice();
                                    String gst = products.get(holder.getAdapterPosition()).getProductSizes().get(holder.spSize.getSelectedItemPosition()).getGst();
                                    // The price shown uses the quantity typed in the field, the
                                    // same text just passed to addToCart.
                                    String finalamount = DatabaseHelper.lineTotal(amount, gst, Integer.parseInt(holder.etAddCart.getText().toString()));
                                    holder.textCartPrice.setText(String.format("(in cart: ₹ %s)", finalamount));

                                    holder.textCartPrice.setVisibility(View.VISIBLE);
                                    Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);

                                    // Use custom animation interpolator
                                    // to achieve the bounce effect
                                    BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                                    myAnim.setInterpolator(interpolator);
                                    holder.textCartPrice.startAnimation(myAnim);
                                    // Result 1 shows the updated toast and 2 the added toast. Any
                                    // other result shows no toast, though the price, counter and
                                    // animation above have already been updated.
                                    if (response == 1) {
                                        Toast.makeText(context, "Cart updated successfully.", Toast.LENGTH_SHORT).show();
                                    } else if (response == 2) {
                                        Toast.makeText(context, "Add to cart successfully.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // Opens the size dropdown from the icon, skipping the call when the layout has no
            // spinner.
            holder.ivSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.spSize != null) {
                        holder.spSize.performClick();
                    }
                }
            });
        } else {
            // Rows with no sizes list hide the whole product layout and get no text, listeners or
            // spinner adapter.
            holder.lvProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row views, looked up once per inflated layout and reused across binds.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView imageAdd,imageRemove;
        ImageView image;
        TextView textName, textDescription, textCartPrice;
        /**
         * Quantity field: parsed as an integer by the add button and filled from the cart when a
         * size is selected.
         */
        EditText etAddCart;
        /**
         * Its selected position indexes the bound product's sizes list for price, gst, size id,
         * weight and price id.
         */
        Spinner spSize;
        ImageView ivSize;
        View viewLine;
        LinearLayout lvProduct;

        ProductViewHolder(View view) {
            super(view);


            image = view.findViewById(R.id.image_product);
            imageAdd = view.findViewById(R.id.image_add);
            textName = view.findViewById(R.id.text_product_name);
            textDescription = view.findViewById(R.id.text_product_description);
            textCartPrice = view.findViewById(R.id.text_product_cart_price);
            spSize = view.findViewById(R.id.spSize);
            ivSize = view.findViewById(R.id.ivSize);
            viewLine = view.findViewById(R.id.viewLine);
            lvProduct = view.findViewById(R.id.lvProduct);
            etAddCart = view.findViewById(R.id.etAddCart);

        }
    }
}
