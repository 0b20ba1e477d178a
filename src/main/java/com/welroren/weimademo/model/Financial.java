/*
 * Holds one funds record for a user: balance, the amount and time of the latest income and
 * expenditure, a status, increase and reduce totals, and a creation time. Every field is a String
 * with a bare getter and setter and no parsing, checks or defaults, so unset fields read as null
 * and callers must convert amounts and times themselves.
 */
package com.welroren.weimademo.model;

public class Financial {

    private String funds_id;
    private String user_id;
    /**
     * Balance kept as text, so any arithmetic needs parsing first, and a null or non-numeric value
     * fails at that point, not here.
     */
    private String money;
    private String last_income_price;
    /**
     * Times are stored exactly as given; this class enforces no format.
     */
    private String last_income_time;
    private String last_expenditure_price;
    private String last_expenditure_time;
    private String status;
    /**
     * Running totals, also text; nothing here keeps them consistent with money or with the last
     * income and expenditure fields.
     */
    private String increase_total;
    private String reduce_total;
    private String create_time;

    public String getFunds_id() {
        return funds_id;
    }

    public void setFunds_id(String funds_id) {
        this.funds_id = funds_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLast_income_price() {
        return last_income_price;
    }

    public void setLast_income_price(String last_income_price) {
        this.last_income_price = last_income_price;
    }

    public String getLast_income_time() {
        return last_income_time;
    }

    public void setLast_income_time(String last_income_time) {
        this.last_income_time = last_income_time;
    }

    public String getLast_expenditure_price() {
        return last_expenditure_price;
    }

    public void setLast_expenditure_price(String last_expenditure_price) {
        this.last_expenditure_price = last_expenditure_price;
    }

    public String getLast_expenditure_time() {
        return last_expenditure_time;
    }

    public void setLast_expenditure_time(String last_expenditure_time) {
        this.last_expenditure_time = last_expenditure_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIncrease_total() {
        return increase_total;
    }

    public void setIncrease_total(String increase_total) {
        this.increase_total = increase_total;
    }

    public String getReduce_total() {
        return reduce_total;
    }

    public void setReduce_total(String reduce_total) {
        this.reduce_total = reduce_total;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
