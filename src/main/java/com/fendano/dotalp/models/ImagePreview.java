package com.fendano.dotalp.models;

/**
 * An item's icon in a recipe or builds-into grid, with the id of the item it opens.
 */
public class ImagePreview {
    /**
     * This holds 0 until setId runs. It is the id of the item this icon opens.
     */
    private int id;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
