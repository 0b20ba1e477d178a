package com.welroren.weimademo.model;

/**
 * One promotion of the home page: picture, and the web page (with its title) a tap opens.
 */
public class Promotions {

    private String image;
    private String url;
    private String title;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
