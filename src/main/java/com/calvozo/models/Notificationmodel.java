/*
 * Holds one notification's fields, filled through setters and read through getters. There are no
 * serialization annotations, so the field names matter only to code that copies them. Every value
 * is a String, including date, order id and amount. Any parsing or formatting is therefore left to
 * whoever reads them.
 */
package com.calvozo.models;

/**
 * One notification row of DatabaseHelper, stored from a pushed message.
 */
public class Notificationmodel {

    private String type;
    private String title;
    private String message;
    private String date;
    private String categoriId;
    private String categoriName;
    private String orderid;
    /**
     * Kept as text exactly as given, with no numeric check.
     */
    private String amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategoriId() {
        return categoriId;
    }

    public void setCategoriId(String categoriId) {
        this.categoriId = categoriId;
    }

    public String getCategoriName() {
        return categoriName;
    }

    public void setCategoriName(String categoriName) {
        this.categoriName = categoriName;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
