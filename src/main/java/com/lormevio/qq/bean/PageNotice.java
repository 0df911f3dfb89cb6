package com.lormevio.qq.bean;

import java.util.ArrayList;

/**
 * One page of system notices. records is an ArrayList because the notice views take one.
 * records is null, not empty, until setRecords runs; paging goes on while current < pages.
 */
public class PageNotice {

    /**
     * Counts stay 0 until set. With current and pages both 0, current < pages is false, so an
     * unfilled page stops paging.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private ArrayList<SysNotice> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the held ArrayList itself, so changes the notice views make go into this page.
     */
    public ArrayList<SysNotice> getRecords() {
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

    public void setRecords(ArrayList<SysNotice> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
