package com.lormevio.qq.bean;

/**
 * 推广活动: the reward entry a reward item points to. type picks the claim action.
 */
public class SkPromot {

    private String mainTitle;
    /**
     * An int, so a missing type reads as 0 rather than null and cannot be told from an actual 0.
     */
    private int type;
    private String img;

    public String getImg() {
        return img;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getType() {
        return type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
