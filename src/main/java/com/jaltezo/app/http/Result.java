/*
 * Holds the three fields of a response wrapper as plain bean properties, with data kept as a
 * string.
 */
package com.jaltezo.app.http;

/**
 * 接口返回的外层: {"error":0,"message":"","data":...}
 */
public class Result {

    private int error;
    private String message;
    /**
     * Raw text of the data part, left for a handler to parse separately.
     */
    private String data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
