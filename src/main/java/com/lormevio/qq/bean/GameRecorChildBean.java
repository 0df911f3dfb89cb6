package com.lormevio.qq.bean;

/**
 * One game of a game record group: its name and its drawable.
 */
public class GameRecorChildBean {

    /**
     * No setters, so when unset, name is null and img is 0.
     */
    private String name;
    private int img;

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
