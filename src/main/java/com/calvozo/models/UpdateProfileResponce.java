/*
 * Gson model of the profile update reply: an int success flag and the server's message, nothing
 * else mapped.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponce {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
