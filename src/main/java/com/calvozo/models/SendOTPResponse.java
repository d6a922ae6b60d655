/*
 * Wraps a send-OTP reply that holds the success flag as text, a message, and the otp value the
 * server returned in the same JSON object.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class SendOTPResponse {

    @SerializedName("success")
    private String success;


    @SerializedName("otp")
    private String otp;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }


    public String getOtp() {
        return otp;
    }

    public String getMessage() {
        return message;
    }
}
