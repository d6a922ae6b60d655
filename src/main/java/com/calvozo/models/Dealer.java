/*
 * Carries one dealer's profile as Gson builds it from the user_detail object of a dealer sign-in
 * reply. Each field is a String bound to a JSON key by its annotation, and the class exposes only
 * getters, so the object is filled by parsing and afterwards only read. Values such as dates,
 * codes and numbers stay as the text the server sent.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class Dealer {

    @SerializedName("deid")
    private String id;

    @SerializedName("did")
    private String distributorId;

    @SerializedName("dename")
    private String name;

    @SerializedName("deemail")
    private String email;

    @SerializedName("depass")
    private String password;

    @SerializedName("demobile")
    private String mobile;

    @SerializedName("deaddress")
    private String address;

    /**
     * de_state and de_city are kept alongside the separate state, city_id and city_name keys.
     * Nothing here reconciles them; each getter returns only its own key's value.
     */
    @SerializedName("de_state")
    private String de_state;

    @SerializedName("de_city")
    private String de_city;

    /**
     * Stored as raw text with no date parsing, so callers handle any format themselves.
     */
    @SerializedName("de_created_date")
    private String createdDate;

    @SerializedName("destatus")
    private String status;

    @SerializedName("city_id")
    private String city_id;

    @SerializedName("city_name")
    private String city_name;

    @SerializedName("state")
    private String state;

    @SerializedName("de_pincode")
    private String pincode;

    @SerializedName("de_company_name")
    private String companyname;

    @SerializedName("de_pan_no")
    private String panno;

    @SerializedName("de_gst_no")
    private String gstno;

    @SerializedName("de_tds_no")
    private String tdsno;

    @SerializedName("de_note")
    private String note;



    public String getId() {
        return id;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDe_state() {
        return de_state;
    }

    public String getDe_city() {
        return de_city;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getStatus() {
        return status;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getState() {
        return state;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * Getter names with underscores differ from the field names (companyname, panno, gstno,
     * tdsno). Gson binds by the annotations, so renaming a getter or a field leaves the JSON
     * mapping intact.
     */
    public String getCompany_name() {
        return companyname;
    }

    public String getPan_no() {
        return panno;
    }

    public String getGst_no() {
        return gstno;
    }

    public String getTds_no() {
        return tdsno;
    }

    public String getNote() {
        return note;
    }
}
