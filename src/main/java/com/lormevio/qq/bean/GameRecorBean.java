/*
 * Pairs a name and an int image value with a list of GameRecorChildBean children, through getters
 * and setters with no logic.
 */
package com.lormevio.qq.bean;

import java.util.List;

public class GameRecorBean {
        private int img;/*游戏代表图*/
        private String name;/*游戏名称*/
        private List<GameRecorChildBean> mGameRecorChildBean;

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    /**
     * The accessor pair keeps the m prefix, as getmGameRecorChildBean and setmGameRecorChildBean.
     * The list is null until it is set.
     */
    public List<GameRecorChildBean> getmGameRecorChildBean() {
        return mGameRecorChildBean;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmGameRecorChildBean(List<GameRecorChildBean> mGameRecorChildBean) {
        this.mGameRecorChildBean = mGameRecorChildBean;
    }
}
