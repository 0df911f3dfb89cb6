package com.lormevio.qq.bean;

/**
 * Request body part with an id and a type. Serialised through its getters.
 */
public class IdBean {

    /**
     * Both are Strings, so they serialise as JSON strings; when unset they are null.
     */
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
