/*
 * Describes one line of an order as Gson reads it from the getorderdetail array: product name,
 * final price, size, image, weight, transport name and LR number. Every value, quantities
 * included, is a String, so any arithmetic needs parsing by the caller.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class OrderDetails {

    @SerializedName("oi_pname")
    private String name;

    @SerializedName("oi_final_price")
    private String price;

    @SerializedName("oi_size")
    private String size;

    @SerializedName("oi_pimg")
    private String image;

    /**
     * Total, dispatched and remaining quantities arrive as three separate keys. Nothing here
     * checks that dispatched plus remaining equals the total.
     */
    @SerializedName("oi_quantity")
    private String totalQty;

    @SerializedName("oi_dis_qty")
    private String dispatchQty;

    @SerializedName("oi_remain_qty")
    private String remainingQty;

    @SerializedName("oi_weight")
    private String weight;

    @SerializedName("transport_name")
    private String transportname;

    @SerializedName("lr_no")
    private String lrno;

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public String getDispatchQty() {
        return dispatchQty;
    }

    public String getRemainingQty() {
        return remainingQty;
    }

    public String getWeight() {
        return weight;
    }

    public String getTransportname() {
        return transportname;
    }

    public String getLrno() {
        return lrno;
    }
}
