/*
 * Wraps an order-list reply: a success code, a message, and the getorder array parsed into Orders
 * items. The list stays null when that key is missing.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrdersResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("getorder")
    private List<Orders> ordersList;

    public List<Orders> getOrdersList() {
        return ordersList;
    }

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
