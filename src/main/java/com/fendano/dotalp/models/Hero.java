/*
 * Holds one hero list row as three mutable strings, each set and read through plain accessors with
 * no checks; any field left unset reads back as null.
 */
package com.fendano.dotalp.models;

/**
 * One row of a heroes list: name, role and icon url.
 */
public class Hero {
    private String name;
    private String role;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
