package com.welroren.weimademo.model;

/**
 * One order in the order list; user is the payer.
 */
public class Order {

    private String order_id;
    private User user;
    private String time;
    private String amount;

    public String getOrder_id() {
        return order_id;
    }

    public User getUser() {
        return user;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
