package com.lantatix.byzxy.entity;

/**
 * The bundled currency list (assets/moneycodejson.txt): a result holding the list of codes.
 */
public class MoneyCode {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private java.util.List<List> list;

        public java.util.List<List> getList() {
            return list;
        }
    }
}
