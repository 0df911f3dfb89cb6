package com.lormevio.qq.bean;

import java.util.ArrayList;

/**
 * One page of users who are not yet in the group. records is an ArrayList because the
 * selection list keeps it as one.
 * records is null, not empty, until setRecords runs; paging goes on while current < pages.
 */
public class SearchNotintoGroupBean {

    /**
     * Counts stay 0 until set. With current and pages both 0, current < pages is false, so an
     * unfilled page ends paging at once.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private ArrayList<SearchNotintoGroupRecordBean> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the held ArrayList itself, so selection changes made through it change this page.
     */
    public ArrayList<SearchNotintoGroupRecordBean> getRecords() {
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

    public void setRecords(ArrayList<SearchNotintoGroupRecordBean> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
