/*
 * Holds one bank entry as id, code and title, read and set through plain accessors.
 */
package com.lormevio.qq.bean;

/**
 * 银行类型: a bank the user can bind a card of.
 */
public class SkUserPaymentType {

    /**
     * id defaults to 0, and code and title to null, until their setters run.
     */
    private int id;
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
