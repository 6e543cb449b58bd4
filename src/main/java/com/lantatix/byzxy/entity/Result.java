package com.lantatix.byzxy.entity;

import java.io.Serializable;

/**
 * One rate of the exchange API: one unit of currencyF is worth result units of currencyT.
 */
public class Result implements Serializable {
    private String currencyF;
    private String currencyF_Name;
    private String currencyT;
    private String currencyT_Name;
    private String result;
    private String updateTime;

    public String getCurrencyF() {
        return currencyF;
    }

    public String getCurrencyF_Name() {
        return currencyF_Name;
    }

    public String getCurrencyT() {
        return currencyT;
    }

    public String getCurrencyT_Name() {
        return currencyT_Name;
    }

    public String getResult() {
        return result;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
