/*
 * Carries the result of an amount check: a pass flag, false until set, and a remark string, null
 * until set.
 */
package com.lormevio.qq.bean.me.pay;

public class CheckBean {
    private boolean passFlag;//校验金额 true 通过

    private String remark;

    public String getRemark() {
        return remark;
    }

    public boolean isPassFlag() {
        return passFlag;
    }

    public void setPassFlag(boolean passFlag) {
        this.passFlag = passFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
