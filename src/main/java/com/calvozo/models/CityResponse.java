/*
 * Gson model of the city lookup reply. Unlike the int flags elsewhere, success is kept as text.
 * Each city holds an id and a name.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponse {

    /**
     * Declared as String, so a check has to compare text such as "1", not the int 1.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("city")
    private List<city> city;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<city> getCity() {
        return city;
    }

    public class city {

        @SerializedName("city_id")
        private String city_id;

        @SerializedName("city_name")
        private String city_name;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        /**
         * The spinner's ArrayAdapter shows the city name.
         */
        @Override
        public String toString() {
            // This is what a spinner's ArrayAdapter shows; it is null when the reply has no
            // city_name.
            return city_name;
        }
    }
}
