/*
 * Holds three region levels: province, city and district ("area"). There are no setters or
 * defaults, so an absent value makes its getter return null.
 */
package com.welroren.weimademo.model;

/**
 * The region of a MyEcosphere member.
 */
public class AreaInfo {

    private Area province;
    private Area city;
    private Area area;

    public Area getProvince() {
        return province;
    }

    public Area getCity() {
        return city;
    }

    public Area getArea() {
        return area;
    }
}
