package com.welroren.weimademo.model;

/**
 * One news item of the home page (NewsItemAdapter).
 */
public class News {

    private String title;
    private String image;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }
}
