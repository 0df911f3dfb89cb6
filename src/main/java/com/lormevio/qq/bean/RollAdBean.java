/*
 * Serializable holder for a carousel's timing settings and its list of ad entries, each a
 * SkAdvDetailListBean that also acts as a RollViewPager.RollMarker.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;
import java.util.List;

public class RollAdBean implements Serializable {

    private int id;
    private int userId;
    /**
     * Two separate int timing values; both default to 0 when never set.
     */
    private int carouselTime;
    private int carouselSecTime;
    private int createTime;
    /**
     * Stored by reference and null until set. Each element can be passed wherever a RollMarker is
     * expected, but the List itself is typed to SkAdvDetailListBean and is not a List of
     * RollMarker.
     */
    private List<SkAdvDetailListBean> skAdvDetailList;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public int getCarouselSecTime() {
        return carouselSecTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public List<SkAdvDetailListBean> getSkAdvDetailList() {
        return skAdvDetailList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCarouselTime(int carouselTime) {
        this.carouselTime = carouselTime;
    }

    public void setCarouselSecTime(int carouselSecTime) {
        this.carouselSecTime = carouselSecTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setSkAdvDetailList(List<SkAdvDetailListBean> skAdvDetailList) {
        this.skAdvDetailList = skAdvDetailList;
    }

}
