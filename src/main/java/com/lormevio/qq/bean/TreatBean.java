package com.lormevio.qq.bean;

/**
 * 待遇说明: one paragraph of the agent treatment text.
 */
public class TreatBean {

    /**
     * Null until setContent runs, so display code must handle an unset paragraph.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
