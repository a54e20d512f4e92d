/*
 * Holds one item list row as three mutable strings; the cost is kept as text rather than a number,
 * and any field never set reads back as null.
 */
package com.fendano.dotalp.models;

/**
 * One row of an items list: name, cost and icon url.
 */
public class Item {
    private String name;
    private String cost;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
