/*
 * Gson model of a send reply whose "chart_data" is a single object, not an array as in
 * SendResponse. For that reason neither model can parse the other's reply. Only the text and
 * timestamp are mapped.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's echo of a message the dealer sent.
 */
public class SentMessageResponse {

    @SerializedName("chart_data")
    private Chat chartData;

    public Chat getChartData() {
        return chartData;
    }

    public class Chat {

        @SerializedName("chat_message")
        private String chatMessage;

        @SerializedName("timestamp")
        private String timestamp;

        public String getChatMessage() {
            return chatMessage;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
