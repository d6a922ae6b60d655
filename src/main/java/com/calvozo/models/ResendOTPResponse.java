/*
 * Wraps a resend-OTP reply; unlike the sign-in replies, success is read as a String, not an int.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class ResendOTPResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
