/*
 * Wraps a distributor sign-in reply with the same keys as the dealer reply, except that
 * user_detail is parsed into a Distributor object; only getters are offered.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class DistributorSignInResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("user_detail")
    private Distributor userDetail;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Distributor getUserDetail() {
        return userDetail;
    }
}
