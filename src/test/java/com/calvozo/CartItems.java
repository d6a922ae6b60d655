package com.calvozo;

import android.content.Context;

import com.calvozo.database.DatabaseHelper;
import com.calvozo.models.Product;
import com.calvozo.models.ProductSize;
import com.google.gson.Gson;

/**
 * Products as the server sends them, put in the cart the way the products screen does.
 */
final class CartItems {

    static final String TEA = "{'pid':'1','p_c_id':'2','pname':'Masala tea','pgst':'5','pdesc':'Strong tea','size':["
            + "{'sizeid':'1 kg','price':'100','gst':'5','weight':'1 kg','priceid':'11'},"
            + "{'sizeid':'5 kg','price':'450','gst':'5','weight':'5 kg','priceid':'12'}]}";
    static final String GREEN_TEA = "{'pid':'2','p_c_id':'2','pname':'Green tea','pgst':'12','pdesc':'','size':["
            + "{'sizeid':'','price':'250','gst':'12','weight':'500 g','priceid':'21'}]}";

    static Product product(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), Product.class);
    }

    /** What ProductsAdapter does when a quantity of the size at this position is added. */
    static int add(Context context, String json, int position, String quantity) {
        Product product = product(json);
        ProductSize size = product.getProductSizes().get(position);
        product.setQuantity(quantity);
        product.setProductOriginalPrice(size.getPrice());
        product.setOsize(size.getSizeId());
        product.setWeight(size.getWeight());
        return new DatabaseHelper(context).addToCart(product, size.getPriceId(), size.getSizeId(), quantity, position);
    }

    private CartItems() {
    }
}
