package com.lormevio.qq.bean;

/**
 * One entry of the agent centre menu: its label and its drawable.
 */
public class ProxyBean {

    /**
     * name can change after construction through setName, while img is fixed once built.
     */
    private String name;
    private int img;

    public ProxyBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
