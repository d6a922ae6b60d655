/*
 * Wraps a token-update reply. All three values, including user_detail, are read as plain Strings,
 * so user_detail must arrive as text rather than as a JSON object.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class TokenupdateResponse {
    @SerializedName("success")

    private String success;

    @SerializedName("message")

    private String message;

    @SerializedName("user_detail")

    private String user_detail;


    public String getUser_detail() {
        return user_detail;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
