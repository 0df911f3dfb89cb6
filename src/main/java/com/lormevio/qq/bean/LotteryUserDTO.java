/*
 * Describes one lottery through plain fields with getters and setters: content and title texts,
 * image references, an id, a number and a list of LotteryItemDTO entries.
 */
package com.lormevio.qq.bean;

import java.util.List;

public class LotteryUserDTO {
    private String content;
    private String img;
    private int lotteryId;
    /**
     * lotteryId and lotteryNum are ints that default to 0 when unset, so here 0 cannot be told
     * apart from a missing value.
     */
    private int lotteryNum;
    private String mainTitle;
    private String ruleImg;
    private String subTitle;
    /**
     * Stays null until it is set. The setter keeps the caller's list itself, so later changes to
     * that list show through getLotteryItems.
     */
    private List<LotteryItemDTO> lotteryItems;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public List<LotteryItemDTO> getLotteryItems() {
        return lotteryItems;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getRuleImg() {
        return ruleImg;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setLotteryItems(List<LotteryItemDTO> lotteryItems) {
        this.lotteryItems = lotteryItems;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setRuleImg(String ruleImg) {
        this.ruleImg = ruleImg;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
