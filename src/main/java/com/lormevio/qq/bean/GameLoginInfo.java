/*
 * Holds a return code and a url as Strings. Because the class is Serializable, it can be put into
 * an Intent extra or a Bundle as a single object.
 */
package com.lormevio.qq.bean;

import java.io.Serializable;

public class GameLoginInfo implements Serializable{

    private String returnCode;
    private String url;

    public String getReturnCode() {
        return returnCode;
    }

    public String getUrl() {
        return url;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
