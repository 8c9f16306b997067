package com.welmevik.commons;

/**
 * 全局常量
 */
public class Constants {
    /** 应用服务器地址 */
    public static final String SERVER_URL = "http://127.0.0.1:8089/";
}
