/*
 * Holds one live stream's fields for display, each set and read through plain accessors with no
 * checks; the three text fields read back null until set.
 */
package com.fendano.dotalp.models;

/**
 * A live stream: the channel, its title (the channel's status), viewer count and preview image.
 */
public class LiveStream {
    private String channelName;
    private String title;
    /**
     * A plain int, so the count reads back 0 until it is set.
     */
    private int viewers;
    private String previewUrl;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewers() {
        return viewers;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
