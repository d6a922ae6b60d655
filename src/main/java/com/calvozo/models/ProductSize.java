/*
 * Holds one size or price option of a product and turns it into a display label. Gson fills the
 * five text fields. toString computes the GST amount as price times gst over 100, adds it to get
 * the total, and then picks a layout by which of sizeId, weight and price are empty.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class ProductSize {

    @SerializedName("sizeid")
    private String sizeId;

    @SerializedName("price")
    private String price;

    @SerializedName("gst")
    private String gst;

    @SerializedName("weight")
    private String weight;

    @SerializedName("priceid")
    private String priceId;

    public String getPriceId() {
        return priceId;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getPrice() {
        return price;
    }

    public String getGst() {
        return gst;
    }

    public String getWeight() {
        return weight;
    }

    @Override
    public String toString() {

        // gst must hold numeric text, or Double.parseDouble throws NumberFormatException. An
        // empty price counts as 0 here, so it reaches its own branch below.
        double gstRupees = Double.parseDouble(price.isEmpty() ? "0" : price) * Double.parseDouble(gst) / 100.0;

        // Example: price 200 and gst 18 give gstRupees 36.0 and totalPrice 236.0.
        double totalPrice  = Double.parseDouble(price.isEmpty() ? "0" : price) + gstRupees;

        // The pattern keeps at most two decimals and drops trailing zeros, so 236.0 prints as 236,
        // while the raw gstRupees beside it prints as 36.0.
        String finalTotalPrice = new DecimalFormat("##.##").format(totalPrice);

        // With no sizeId the label starts with the weight. Otherwise it starts with sizeId and
        // adds the weight when present; when price is empty as well, it shows only sizeId and
        // weight.
        if (sizeId.isEmpty()){
            return  weight.concat(" - ₹ ").concat(price).concat("\n")
                    .concat("GST").concat(" - ₹")
                    .concat(String.valueOf(gstRupees).concat("(" + gst).concat("%)")).concat("\n")
                    .concat("Total").concat(" - ₹")
                    .concat(finalTotalPrice);
        }else {
            if (weight.isEmpty()){
                return  sizeId.concat(" - ₹ ").concat(price).concat("\n")
                        .concat("GST").concat(" - ₹")
                        .concat(String.valueOf(gstRupees).concat("(" + gst).concat("%)")).concat("\n")
                        .concat("Total").concat(" - ₹")
                        .concat(finalTotalPrice);

            }else {
                if (price.isEmpty()){
                    return sizeId.concat(" - ").concat(weight);
                }else {
                    return sizeId.concat(" - ").concat(weight).concat(" - ₹ ").concat(price).concat("\n")
                            .concat("GST").concat(" - ₹")
                            .concat(String.valueOf(gstRupees).concat("(" + gst).concat("%)")).concat("\n")
                            .concat("Total").concat(" - ₹")
                            .concat(finalTotalPrice);
                }
            }
        }

    }
}
