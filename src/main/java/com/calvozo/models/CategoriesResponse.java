/*
 * Gson model of the category reply: an int success flag (CategoriesActivity treats only 1 as
 * success), a message, and the list under JSON key "category".
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("category")
    private List<Category> categories;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
