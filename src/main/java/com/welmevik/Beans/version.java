/*
 * Holds the newest version reported by the server: an int code that can be compared with the
 * versionCode that Preferences saves, a description, and the download URL of the install package.
 */
package com.welmevik.Beans;

/**
 * 服务器上的最新版本
 */
public class version {
    private int versionCode;
    private String versionDesc;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
