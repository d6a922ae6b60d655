/*
 * Summarises one order from the getorder array, keeping its id, creation date, grand total, zip
 * code and address as text.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class Orders {

    @SerializedName("o_id")
    private String orderId;

    @SerializedName("o_created_date")
    private String date;

    @SerializedName("o_gtotal")
    private String grandTotal;

    @SerializedName("o_zipcode")
    private String zipcode;

    @SerializedName("o_address")
    private String address;

    /**
     * Status is the only int field, so o_status must hold a numeric value for Gson to read it.
     */
    @SerializedName("o_status")
    private int status;

    public String getDate() {
        return date;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }
}
