/*
 * Gson model of the product list reply; products come under JSON key "product" and no message is
 * mapped, so only success and the list can be read.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("product")
    private List<Product> products;

    public int getSuccess() {
        return success;
    }

    public List<Product> getProducts() {
        return products;
    }
}
