/*
 * Carries the three strings a login yields, imName, accessToke and imPwd, through plain getters
 * and setters; unlike the other beans it is not Serializable.
 */
package com.welmevik.Beans;

public class LoginResult {
    private String imName;//成功登陆，返回的用户名
    private String accessToke;
    private String imPwd;

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getAccessToke() {
        return accessToke;
    }

    public void setAccessToke(String accessToke) {
        this.accessToke = accessToke;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }
}
