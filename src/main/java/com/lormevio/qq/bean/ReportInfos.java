/*
 * Groups ReportInfo cells under one section name. The list is stored as given, not copied, so
 * later changes the caller makes to it show up here too.
 */
package com.lormevio.qq.bean;

import java.util.List;

public class ReportInfos {

    private String name;
    private List<ReportInfo> info;

    public ReportInfos(String name, List<ReportInfo> info) {
        this.name = name;
        this.info = info;
    }

    public List<ReportInfo> getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public void setInfo(List<ReportInfo> info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }
}
