package com.welroren.weimademo.model;

import java.util.List;

/**
 * The recommended stores of the home page.
 */
public class Recommend {

    private List<Store> store;

    public List<Store> getStore() {
        return store;
    }
}
