/*
 * Holds a user profile as Gson reads it. userid, name and email come from annotated keys, and
 * de_state and de_city from their own keys. The remaining fields carry no annotation, so they bind
 * by their field names. Only getters exist, so the values are fixed once parsed.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class usereditprofile {


    @SerializedName("userid")

    private String id;

    @SerializedName("name")

    private String name;

    @SerializedName("email")

    private String email;

    private String city;

    private String address;

    private String company_name;

    /**
     * This plain state field and the annotated de_state are separate values; getState and
     * getDe_state each return their own.
     */
    private String state;

    private String pincode;

    private String pan_no;

    private String gst_no;

    private String tds_no;

    private String note;

    @SerializedName("de_state")
    private String de_state;

    @SerializedName("de_city")
    private String de_city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getPan_no() {
        return pan_no;
    }

    public String getGst_no() {
        return gst_no;
    }

    public String getTds_no() {
        return tds_no;
    }

    public String getNote() {
        return note;
    }

    public String getDe_state() {
        return de_state;
    }

    public String getDe_city() {
        return de_city;
    }
}
