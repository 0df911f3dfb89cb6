/*
 * Plain bean holding a String id, a name and a placeholder, the ints area, loginArea and sortNum,
 * and thirteen booleans. All of them are read and written through direct getters and setters, with
 * no checks and no derived values.
 */
package com.lormevio.qq.bean.login;

public class RegistItem {


    /**
     * area and loginArea are independent ints that default to 0; nothing here ties one to the
     * other.
     */
    private int area;
    /**
     * id is a String even though area and sortNum are ints, so comparisons need equals rather than
     * ==.
     */
    private String id;
    private int loginArea;
    /**
     * The loginUse group, like regRequire, regShow and regUnq below, comes as a Flag, a FlagDef
     * and an Editable boolean. Each setter stores its value alone, so a Flag can differ from its
     * FlagDef and can still be changed when Editable is false.
     */
    private boolean loginUseEditable;
    private boolean loginUseFlag;
    private boolean loginUseFlagDef;
    /**
     * loginValidFlag stands alone, with no FlagDef or Editable partner.
     */
    private boolean loginValidFlag;
    private String name;
    private String placeholder;
    private boolean regRequireEditable;
    private boolean regRequireFlag;
    private boolean regRequireFlagDef;
    private boolean regShowEditable;
    private boolean regShowFlag;
    private boolean regShowFlagDef;
    private boolean regUnqEditable;
    private boolean regUnqFlag;
    private boolean regUnqFlagDef;
    /**
     * sortNum defaults to 0. This class defines no comparator, so any ordering by it is done by
     * callers.
     */
    private int sortNum;

    public int getArea() {
        return area;
    }

    public String getId() {
        return id;
    }

    public int getLoginArea() {
        return loginArea;
    }

    public String getName() {
        return name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * Boolean getters use the is prefix, so under JavaBeans naming the property is
     * loginUseEditable, matching the field and setter names.
     */
    public boolean isLoginUseEditable() {
        return loginUseEditable;
    }

    public boolean isLoginUseFlag() {
        return loginUseFlag;
    }

    public boolean isLoginUseFlagDef() {
        return loginUseFlagDef;
    }

    public boolean isLoginValidFlag() {
        return loginValidFlag;
    }

    public boolean isRegRequireEditable() {
        return regRequireEditable;
    }

    public boolean isRegRequireFlag() {
        return regRequireFlag;
    }

    public boolean isRegRequireFlagDef() {
        return regRequireFlagDef;
    }

    public boolean isRegShowEditable() {
        return regShowEditable;
    }

    public boolean isRegShowFlag() {
        return regShowFlag;
    }

    public boolean isRegShowFlagDef() {
        return regShowFlagDef;
    }

    public boolean isRegUnqEditable() {
        return regUnqEditable;
    }

    public boolean isRegUnqFlag() {
        return regUnqFlag;
    }

    public boolean isRegUnqFlagDef() {
        return regUnqFlagDef;
    }

    /**
     * Setters accept any value, including null for strings, and return nothing, so they cannot be
     * chained.
     */
    public void setArea(int area) {
        this.area = area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginArea(int loginArea) {
        this.loginArea = loginArea;
    }

    public void setLoginUseEditable(boolean loginUseEditable) {
        this.loginUseEditable = loginUseEditable;
    }

    public void setLoginUseFlag(boolean loginUseFlag) {
        this.loginUseFlag = loginUseFlag;
    }

    public void setLoginUseFlagDef(boolean loginUseFlagDef) {
        this.loginUseFlagDef = loginUseFlagDef;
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

    public void setRegRequireFlagDef(boolean regRequireFlagDef) {
        this.regRequireFlagDef = regRequireFlagDef;
    }

    public void setRegShowEditable(boolean regShowEditable) {
        this.regShowEditable = regShowEditable;
    }

    public void setRegShowFlag(boolean regShowFlag) {
        this.regShowFlag = regShowFlag;
    }

    public void setRegShowFlagDef(boolean regShowFlagDef) {
        this.regShowFlagDef = regShowFlagDef;
    }

    public void setRegUnqEditable(boolean regUnqEditable) {
        this.regUnqEditable = regUnqEditable;
    }

    public void setRegUnqFlag(boolean regUnqFlag) {
        this.regUnqFlag = regUnqFlag;
    }

    public void setRegUnqFlagDef(boolean regUnqFlagDef) {
        this.regUnqFlagDef = regUnqFlagDef;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
