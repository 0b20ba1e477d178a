package com.welroren.weimademo.model;

import java.util.List;

/**
 * The home page: banner pages, recommended stores, three promotions and the news.
 */
public class FirstPage {

    private List<Banner> banner;
    private Recommend recommend;
    private List<Promotions> promotions;
    private List<News> news;

    public List<Banner> getBanner() {
        return banner;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public List<Promotions> getPromotions() {
        return promotions;
    }

    public List<News> getNews() {
        return news;
    }
}
