/*
 * Pairs one red packet's detail with the list of its grab records, as a single response object. It
 * is Serializable, so writing it succeeds only if the referenced detail and grab objects are
 * themselves Serializable or null.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RespRedpacketDetail implements Serializable {
    private SkRedbonusModel detail;
    private ArrayList<SkRedbonusGrabModel> skRedbonusGrabModels;

    public SkRedbonusModel getDetail() {
        return detail;
    }

    public ArrayList<SkRedbonusGrabModel> getSkRedbonusGrabModels() {
        return skRedbonusGrabModels;
    }

    public void setDetail(SkRedbonusModel detail) {
        this.detail = detail;
    }

    public void setSkRedbonusGrabModels(ArrayList<SkRedbonusGrabModel> skRedbonusGrabModels) {
        this.skRedbonusGrabModels = skRedbonusGrabModels;
    }
}
