package com.welroren.weimademo.model;

/**
 * An uploaded picture: the id the forms submit and the URL it is shown from.
 */
public class MyImage {

    private String image_id;
    private String url;

    public String getImage_id() {
        return image_id;
    }

    public String getUrl() {
        return url;
    }
}
