/*
 * Holds one cell of a report grid: a drawable icon, a title, content text, and two flags. When
 * hline is true the view does not draw the cell's top line; when vline is true it does not draw
 * the right line. The constructor sets all five values at once, and the setters allow changes
 * later.
 */
package com.lormevio.qq.bean;

import android.support.annotation.DrawableRes;

public class ReportInfo {

    @DrawableRes
    private int iconId; // 图标
    private String title; // 标题
    private String name; // 内容
    //true:控制上方不绘制line
    private boolean hline;
    //true:控制右方不绘制line
    private boolean vline;

    /**
     * All five values are required here; the class has no no-argument constructor.
     */
    public ReportInfo(int iconId, String title, String name, boolean hline, boolean vline) {
        this.iconId = iconId;
        this.title = title;
        this.name = name;
        this.hline = hline;
        this.vline = vline;

    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHline() {
        return hline;
    }

    public boolean isVline() {
        return vline;
    }

    public void setHline(boolean hline) {
        this.hline = hline;
    }

    public void setIconId(@DrawableRes int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVline(boolean vline) {
        this.vline = vline;
    }
}
