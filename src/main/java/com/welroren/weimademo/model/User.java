/*
 * Holds a user's account, profile and review fields as strings, with the merchant's Store nested.
 * Only nickname, sex, address and the province, city and area ids have setters. Those are
 * therefore the only fields the app can change on a user after receiving it; the identity, token,
 * type and review fields stay as sent.
 */
package com.welroren.weimademo.model;

/**
 * A user as the back end sends it. type: 0 ordinary user, 1 merchant, 2 partner; status and
 * check_flag are the review states LoginActivity routes on; store is the merchant's store.
 */
public class User {

    private String user_id;
    private String api_token;
    private String phone;
    private String full_name;
    private String id_number;
    private String type;
    private String status;
    private String check_flag;
    private String weizhe_level;
    private String head;
    private String nickname;
    private String sex;
    private String address;
    /**
     * The region ids are strings, so they must be parsed before any numeric comparison.
     */
    private String province_id;
    private String city_id;
    private String area_id;
    private Store store;

    public String getUser_id() {
        return user_id;
    }

    public String getApi_token() {
        return api_token;
    }

    public String getPhone() {
        return phone;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getId_number() {
        return id_number;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCheck_flag() {
        return check_flag;
    }

    public String getWeizhe_level() {
        return weizhe_level;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * MyApplication keeps this object by reference, so setting a field on the user from
     * getCurrentUser changes what every screen reads afterwards.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public Store getStore() {
        return store;
    }
}
