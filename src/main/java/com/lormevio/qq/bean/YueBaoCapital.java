/*
 * Holds one page of account records: the paging counts sit on the outer class, and each row is a
 * RecordsBean with an amount, a kind and a time.
 */
package com.lormevio.qq.bean;

import java.util.List;

/**
 * One page of the interest balance account records.
 */
public class YueBaoCapital {

    private int current;
    private int pages;
    private int size;
    private int total;
    /**
     * Null until setRecords runs, and the counts stay 0 until set, so with current and pages both
     * 0 a current < pages test ends paging.
     */
    private List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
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

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static, so a row can be created on its own without a YueBaoCapital instance; its money stays
     * 0.0 and createTime null until set.
     */
    public static class RecordsBean {
        /**
         * money is numeric, it is formatted with NumberFormat. type: 1 in, 2 out, 3 earnings.
         * createTime is "date time", split on the space.
         */
        private double money;
        private int type;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }

        public int getType() {
            return type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
