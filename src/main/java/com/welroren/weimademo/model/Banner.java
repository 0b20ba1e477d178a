package com.welroren.weimademo.model;

/**
 * One banner page of the home page: picture, and the web page a tap opens.
 */
public class Banner {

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
