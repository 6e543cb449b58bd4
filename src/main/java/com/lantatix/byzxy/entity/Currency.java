package com.lantatix.byzxy.entity;

/**
 * Answer of the exchange API: error_code 0 with the rates of the pair, or another code.
 */
public class Currency {
    private int error_code;
    private java.util.List<Result> result;

    public int getError_code() {
        return error_code;
    }

    public java.util.List<Result> getResult() {
        return result;
    }
}
