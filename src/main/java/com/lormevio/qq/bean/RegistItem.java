/*
 * Describes how one registration or login input behaves: its id, display name, placeholder, area
 * and sortNum, plus boolean pairs. Each XxxFlag has a matching XxxEditable for login use,
 * registration required, shown and unique, and loginValidFlag stands alone. It is Serializable and
 * declares no serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * renaming a member therefore changes that id, and copies serialized earlier will then fail to
 * read back.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * 注册集合
 */
public class RegistItem implements Serializable{

    /**
     * area : 16
     * id : qq
     * loginUseEditable : true
     * loginUseFlag : true
     * loginValidFlag : true
     * name : QQ号码
     * placeholder : 请输入QQ号码
     * regRequireEditable : true
     * regRequireFlag : false
     * regShowEditable : true
     * regShowFlag : true
     * regUnqEditable : true
     * regUnqFlag : false
     * sortNum : 12
     */

    private int area;
    /**
     * String key of the input; the sample uses a short text id.
     */
    private String id;
    private boolean loginUseEditable;
    /**
     * Every boolean here defaults to false until set, so a flag missing from the input reads as
     * false.
     */
    private boolean loginUseFlag;
    private boolean loginValidFlag;
    private String name;
    /**
     * Hint text for the input; the sample shows a prompt for a QQ number.
     */
    private String placeholder;
    /**
     * Each Flag field has its own Editable field, and the class ties them together in no way: any
     * combination of true and false can be stored.
     */
    private boolean regRequireEditable;
    private boolean regRequireFlag;
    private boolean regShowEditable;
    private boolean regShowFlag;
    private boolean regUnqEditable;
    private boolean regUnqFlag;
    /**
     * Plain int with no range check; any ordering by it is left to the code that reads the list.
     */
    private int sortNum;

    public int getArea() {
        return area;
    }

    public String getId() {
        return id;
    }

    /**
     * Boolean getters use the is prefix, matching the bean rule, so bean-based mappers pair them
     * with the setX setters.
     */
    public boolean isLoginUseEditable() {
        return loginUseEditable;
    }

    public boolean isLoginUseFlag() {
        return loginUseFlag;
    }

    public boolean isLoginValidFlag() {
        return loginValidFlag;
    }

    public String getName() {
        return name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isRegRequireEditable() {
        return regRequireEditable;
    }

    public boolean isRegRequireFlag() {
        return regRequireFlag;
    }

    public boolean isRegShowEditable() {
        return regShowEditable;
    }

    public boolean isRegShowFlag() {
        return regShowFlag;
    }

    public boolean isRegUnqEditable() {
        return regUnqEditable;
    }

    public boolean isRegUnqFlag() {
        return regUnqFlag;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginUseEditable(boolean loginUseEditable) {
        this.loginUseEditable = loginUseEditable;
    }

    public void setLoginUseFlag(boolean loginUseFlag) {
        this.loginUseFlag = loginUseFlag;
    }

    public void setLoginValidFlag(boolean loginValidFlag) {
        this.loginValidFlag = loginValidFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setRegRequireEditable(boolean regRequireEditable) {
        this.regRequireEditable = regRequireEditable;
    }

    public void setRegRequireFlag(boolean regRequireFlag) {
        this.regRequireFlag = regRequireFlag;
    }

    public void setRegShowEditable(boolean regShowEditable) {
        this.regShowEditable = regShowEditable;
    }

    public void setRegShowFlag(boolean regShowFlag) {
        this.regShowFlag = regShowFlag;
    }

    public void setRegUnqEditable(boolean regUnqEditable) {
        this.regUnqEditable = regUnqEditable;
    }

    public void setRegUnqFlag(boolean regUnqFlag) {
        this.regUnqFlag = regUnqFlag;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
