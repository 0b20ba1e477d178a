/*
 * Carries two of today's figures, the order count and the transaction amount, as strings with bare
 * getters and setters; nothing is parsed, so either one reads null until it is set.
 */
package com.welroren.weimademo.model;

public class Statistics {

    private String order_quantity_today;
    private String transaction_amount_today;

    public String getTransaction_amount_today() {
        return transaction_amount_today;
    }

    public void setTransaction_amount_today(String transaction_amount_today) {
        this.transaction_amount_today = transaction_amount_today;
    }

    public String getOrder_quantity_today() {
        return order_quantity_today;
    }

    public void setOrder_quantity_today(String order_quantity_today) {
        this.order_quantity_today = order_quantity_today;
    }
}
