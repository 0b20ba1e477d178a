package com.welroren.weimademo.model;

/**
 * One answer of the back end as JsonProcessor reads it: the HTTP status, the body's "code"
 * (otherCode), whether that code means success, "data" (or "obj") as raw JSON text, and "message".
 */
public class JsonEntity {

    private int statusCode;
    private int otherCode;
    private boolean success;
    private String data;
    private String message;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getOtherCode() {
        return otherCode;
    }

    public void setOtherCode(int otherCode) {
        this.otherCode = otherCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
