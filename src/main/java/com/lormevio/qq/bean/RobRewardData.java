/*
 * Serializable wrapper pairing a list of RobRewardItem entries with an int type code;
 * serialization succeeds only if the stored list implementation is itself serializable.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;
import java.util.List;

public class RobRewardData implements Serializable {
    private List<RobRewardItem> data;
    private int type;

    public List<RobRewardItem> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<RobRewardItem> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
