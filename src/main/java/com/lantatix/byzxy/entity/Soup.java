/*
 * Gson target for the daily sentence answer: error_code and reason describe the outcome, and
 * result.text carries the sentence.
 */
package com.lantatix.byzxy.entity;

/**
 * Answer of the daily sentence API.
 */
public class Soup {
    private int error_code;
    private String reason;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
