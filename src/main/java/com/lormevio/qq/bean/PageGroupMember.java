package com.lormevio.qq.bean;

import java.util.List;

/**
 * One page of a group's members. total is the member count of the whole group.
 * records is null, not empty, until setRecords runs; paging goes on while current < pages.
 */
public class PageGroupMember {

    /**
     * Counts stay 0 until set, so an unfilled page has current 0 and pages 0, and current < pages
     * ends paging at once.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private List<SkUserBaseinfo> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the held list itself, so changes made through it change this page.
     */
    public List<SkUserBaseinfo> getRecords() {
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

    public void setRecords(List<SkUserBaseinfo> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
