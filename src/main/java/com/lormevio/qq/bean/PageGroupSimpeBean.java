package com.lormevio.qq.bean;

import java.util.List;

/**
 * One page of group join requests.
 * records is null, not empty, until setRecords runs; paging goes on while current < pages.
 */
public class PageGroupSimpeBean {

    /**
     * All counts are 0 until set. With current and pages both 0, current < pages is false, so an
     * unfilled page ends paging.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private List<GroupVerificationBean> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the held list itself, so changes made through it change this page.
     */
    public List<GroupVerificationBean> getRecords() {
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

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<GroupVerificationBean> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
