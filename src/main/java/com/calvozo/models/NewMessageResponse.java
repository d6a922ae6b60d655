package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The admin's messages that the dealer has not fetched yet.
 */
public class NewMessageResponse {

    @SerializedName("chart_data")
    private List<Chat> chart_data;

    public List<Chat> getChart_data() {
        return chart_data;
    }

    public class Chat {

        @SerializedName("chat_message")
        private String chat_message;

        @SerializedName("timestamp")
        private String timestamp;

        public String getChat_message() {
            return chat_message;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
