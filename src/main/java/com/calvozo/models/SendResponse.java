/*
 * Gson model of a chat reply whose "chart_data" array becomes a list of Chat entries. Each entry
 * keeps the recipient id, message text and timestamp as plain strings.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The whole chat of the signed-in dealer with the admin, oldest first.
 */
public class SendResponse {

    @SerializedName("chart_data")
    private List<Chat> chart_data;

    public List<Chat> getChart_data() {
        return chart_data;
    }

    public class Chat {

        @SerializedName("to_user_id")
        private String to_user_id;

        @SerializedName("chat_message")
        private String chat_message;

        @SerializedName("timestamp")
        private String timestamp;

        /**
         * Null when the JSON entry has no to_user_id key.
         */
        public String getTo_user_id() {
            return to_user_id;
        }

        public String getChat_message() {
            return chat_message;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
