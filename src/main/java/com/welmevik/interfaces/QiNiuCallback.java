package com.welmevik.interfaces;

/**
 * 七牛图片上传回调函数
 */

public interface QiNiuCallback {
    /**
     * 图片上传
     *
     * @param key 图片的地址
     */
    void callBack(String key);
}
