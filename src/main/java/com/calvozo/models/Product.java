/*
 * Models a catalog product in two roles. Gson fills the annotated fields (pid, pname, pprice,
 * pgst, pdesc, pimg, the size list and others) from JSON. Most fields also have setters, so code
 * can build or change a product after parsing. The unannotated fields near the end hold values
 * that the annotated keys do not supply.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    @SerializedName("pid")
    private String id;

    @SerializedName("p_c_id")
    private String categoryId;

    @SerializedName("pname")
    private String name;

    @SerializedName("pprice")
    private String price;

    /**
     * pgst can be overwritten through setPgst, while phsn has only a getter and keeps its parsed
     * value.
     */
    @SerializedName("pgst")
    private String pgst;

    @SerializedName("phsn")
    private String phsn;

    @SerializedName("pdesc")
    private String description;

    @SerializedName("pimg")
    private String image;

    /**
     * The size array is parsed into ProductSize items; it has no setter and is null when the key
     * is missing.
     */
    @SerializedName("size")
    private List<ProductSize> productSizes;

    private String osize;

    private String quantity;

    private String productOriginalPrice;

    private String weight;

    private String priceId;

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPgst(String pgst) {
        this.pgst = pgst;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPgst() {
        return pgst;
    }

    public String getPhsn() {
        return phsn;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<ProductSize> getProductSizes() {
        return productSizes;
    }

    public String getOsize() {
        return osize;
    }

    public void setOsize(String osize) {
        this.osize = osize;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }
}
