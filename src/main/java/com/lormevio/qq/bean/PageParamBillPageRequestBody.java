/*
 * Request body that bundles a QueryParam filter with paging and sorting values; it only stores
 * what callers set. The fields are package-private, so classes in this package can also reach them
 * directly.
 */
package com.lormevio.qq.bean;

public class PageParamBillPageRequestBody {

    QueryParam queryParam;
    int current;
    int size;
    String sort;
    /**
     * Under JavaBeans naming, isAsc() and setAsc() expose this field as a property called asc, not
     * isAsc.
     */
    boolean isAsc;

    public int getCurrent() {
        return current;
    }

    public QueryParam getQueryParam() {
        return queryParam;
    }

    public int getSize() {
        return size;
    }

    public String getSort() {
        return sort;
    }

    public boolean isAsc() {
        return isAsc;
    }

    public void setAsc(boolean asc) {
        isAsc = asc;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setQueryParam(QueryParam queryParam) {
        this.queryParam = queryParam;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
