/*
 * Read-only holder for one bonus. Every field, amount included, stays as the text received, so
 * callers parse it themselves and compare status as a string.
 */
package com.welroren.weimademo.model;

/**
 * A bonus: picture, expiry date-time, amount, status "0" unused.
 */
public class Bouns {

    private String head;
    private String time;
    private String amount;
    private String status;

    public String getHead() {
        return head;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
