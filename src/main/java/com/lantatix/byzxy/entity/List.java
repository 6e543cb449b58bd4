/*
 * Mutable bean for one row of the currency code table, with five fields that match the columns
 * name, code, pingyinsub, pingyin and isCheck of the codes table.
 */
package com.lantatix.byzxy.entity;

/**
 * One currency of the code table. An entry with no code is a section header holding only
 * pingyinsub.
 */
public class List {
    private String name;
    private String code;
    private String pingyinsub;
    private String pingyin;
    /**
     * 1 marks a code picked as a hot currency. MoneyCodeService.getCodesByisCheck(1) returns those
     * rows, and they fill the hot list and the chooser's top rows.
     */
    private int isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPingyinsub() {
        return pingyinsub;
    }

    public void setPingyinsub(String pingyinsub) {
        this.pingyinsub = pingyinsub;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
