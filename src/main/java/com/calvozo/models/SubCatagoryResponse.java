/*
 * Gson model of the sub-category reply: an int success flag, a message, and the list of
 * SubcCategory under JSON key "subcategory".
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatagoryResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("subcategory")
    private List<SubcCategory> subcategory;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SubcCategory> getSubcategory() {
        return subcategory;
    }
}
