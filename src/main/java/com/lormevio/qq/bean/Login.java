/*
 * Holds an access token, a public key and a user id on top of BaseBean, with plain accessors and
 * no logic. The snake_case field names carry into the accessors, so getAccess_token and
 * getPublic_key are the names to call.
 */
package com.lormevio.qq.bean;

public class Login extends BaseBean{

    private String access_token;
    private String public_key;
    private int userId;

    public String getAccess_token() {
        return access_token;
    }

    public String getPublic_key() {
        return public_key;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
