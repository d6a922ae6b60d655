/*
 * Wraps an order-detail reply. Gson fills the success code, the message and the getorderdetail
 * array as OrderDetails lines; the list stays null if that key is absent.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("getorderdetail")
    private List<OrderDetails> orderDetailsList;

    public List<OrderDetails> getOrderDetailsList() {
        return orderDetailsList;
    }

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
