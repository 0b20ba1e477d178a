/*
 * Read-only holder for one order's details. method and status are strings, so they are compared as
 * text such as "1", not as numbers. amount and payment_time also stay unparsed text.
 */
package com.welroren.weimademo.model;

/**
 * One order in detail. method: 0 other, 1 WeChat, else Alipay; status: 0 unpaid, 1 paid, else closed.
 */
public class OrderDetails {

    private String order_no;
    private String method;
    private String amount;
    private String status;
    private User user;
    private String remarks;
    private String payment_time;

    public String getOrder_no() {
        return order_no;
    }

    public String getMethod() {
        return method;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPayment_time() {
        return payment_time;
    }
}
