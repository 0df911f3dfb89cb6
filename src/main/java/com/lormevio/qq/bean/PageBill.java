/*
 * One page of results: the current page index, page size, page count and total count, plus the
 * SkBillModel records on this page and an ExtrasBean carrying a summary string. Getters return the
 * stored references, so changes made to the returned list show up in this object.
 */
package com.lormevio.qq.bean;

import java.util.List;

public class PageBill {

    private int current;
    private ExtrasBean extras;
    private int pages;
    private int size;
    private int total;
    private List<SkBillModel> records;

    public int getCurrent() {
        return current;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    public int getPages() {
        return pages;
    }

    public List<SkBillModel> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<SkBillModel> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so it can be created without a PageBill instance; its one field is a
     * String, not a number.
     */
    public static class ExtrasBean {
        private String money_sum;

        public String getMoney_sum() {
            return money_sum;
        }

        public void setMoney_sum(String money_sum) {
            this.money_sum = money_sum;
        }
    }
}
