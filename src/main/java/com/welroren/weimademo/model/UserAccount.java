package com.welroren.weimademo.model;

/**
 * Another account of the same phone, for the account switch on the home page.
 */
public class UserAccount {

    private String user_id;
    private String head;
    private String nickname;

    public String getUser_id() {
        return user_id;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }
}
