/*
 * Holds one category record as Gson fills it from JSON keys such as cat_id and cat_name. Every
 * field is a String with only a getter, so values are fixed once parsed.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("cat_id")
    private String id;

    @SerializedName("cat_name")
    private String name;

    @SerializedName("cat_subcat_id")
    private String subcatid;

    @SerializedName("cat_img")
    private String catimage;

    @SerializedName("display_order")
    private String displayOrder;

    /**
     * issub is kept as the raw text the server sent; nothing here turns it into a flag.
     */
    @SerializedName("issub")
    private String issub;



    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubcatid() {
        return subcatid;
    }

    public String getCatimage() {
        return catimage;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getIssub() {
        return issub;
    }
}
