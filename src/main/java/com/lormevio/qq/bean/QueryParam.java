/*
 * Filter values nested inside PageParamBillPageRequestBody: a category, a time range, a billtName
 * string and an int type.
 */
package com.lormevio.qq.bean;

public class QueryParam {

    String category;
    /**
     * startTime and endTime are Strings; nothing here checks that the start comes before the end
     * or that either is well formed.
     */
    String startTime;
    String endTime;
    String billtName;
    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    int type;

    public String getBilltName() {
        return billtName;
    }

    public String getCategory() {
        return category;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setBilltName(String billtName) {
        this.billtName = billtName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
