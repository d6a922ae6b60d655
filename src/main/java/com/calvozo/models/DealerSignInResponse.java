/*
 * Wraps a dealer sign-in reply. Gson fills the numeric success code, the message and, under
 * user_detail, a nested Dealer, which stays null if that key is absent.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class DealerSignInResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("user_detail")
    private Dealer userDetail;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Dealer getUserDetail() {
        return userDetail;
    }
}
