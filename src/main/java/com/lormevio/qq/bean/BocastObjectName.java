package com.lormevio.qq.bean;

import java.io.Serializable;

/**
 * What a broadcast asks to refresh: "refreshConfig", "refreshGroup" or "refreshNews".
 * Serializable because BocastMessage holds it.
 */
public class BocastObjectName implements Serializable {

    /**
     * Must stay serializable: a non-serializable field here would make writing a BocastMessage
     * fail.
     */
    private String objectName;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
