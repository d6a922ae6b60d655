/*
 * Wraps a state-list reply. Gson fills a text success flag, a message, and the state array as
 * State items, each with an id and a name.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("state")
    private List<State> state;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<State> getState() {
        return state;
    }

    /**
     * Unlike the slider entries, State has setters. Its toString returns only state_name, so any
     * display built from toString shows just the name, and a null name yields null.
     */
    public class State{

        @SerializedName("state_id")
        private String state_id;

        @SerializedName("state_name")
        private String state_name;

        public String getState_id() {
            return state_id;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        @Override
        public String toString() {
            return state_name;
        }
    }
}
