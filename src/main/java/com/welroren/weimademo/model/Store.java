/*
 * Read-only holder for a store. Ids, contact details, status, times and the fee ratio are all
 * text, and the three region levels are Area objects. Java serialization needs every field's type
 * to be Serializable, which is why Area implements it too; a new field of another type would make
 * putting a Store into an Intent fail.
 */
package com.welroren.weimademo.model;

import java.io.Serializable;

/**
 * A store. Serializable because the store lists pass it to BusinessDetailsActivity in an Intent.
 */
public class Store implements Serializable {

    private String store_id;
    private String name;
    private String logo;
    private String phone;
    private String address;
    private String status;
    private String add_time;
    /**
     * Text, so it must be parsed before any arithmetic.
     */
    private String platform_fee_ratio;
    private Area province;
    private Area city;
    private Area area;

    public String getStore_id() {
        return store_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPlatform_fee_ratio() {
        return platform_fee_ratio;
    }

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
