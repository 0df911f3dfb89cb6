/*
 * Holds one page of past period records in plain fields reached only through getters and setters;
 * nothing here checks or derives values.
 */
package com.lormevio.qq.bean;

import java.util.List;

/**
 * One page of past periods.
 * records is null, not empty, until setRecords runs; paging goes on while current < pages.
 */
public class PeriodsRecordInfo {

    /**
     * Until the setters run, current, pages, size and total are 0, and since 0 < 0 is false,
     * paging on an unfilled page stops at once.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private List<PeriodsRecordsItem> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<PeriodsRecordsItem> getRecords() {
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

    public void setRecords(List<PeriodsRecordsItem> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
