package com.welroren.weimademo.model;

/**
 * One turnover entry. source: kind of income (MoneyFrom), "2" a withdrawal; symbol "0" an outgoing amount.
 */
public class Turnover {

    private String source;
    private User source_user;
    private String symbol;
    private String amount;
    private String time;

    public String getSource() {
        return source;
    }

    public User getSource_user() {
        return source_user;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
