/*
 * Holds the app's server addresses and the local folder for saved pictures and install packages.
 * The folder is created when the class is initialized.
 */
package com.welmevik.commons;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public class Constants {
    /** 应用服务器地址 */
    public static final String SERVER_URL = "http://127.0.0.1:8089/";
    /** 二维码生成地址，后接要编码的网址 */
    public static final String QRCODE_URL = SERVER_URL + "qrcode.php?url=";
    /** 七牛上传地址 */
    public static final String UPLOAD_HOST = "127.0.0.1:8089";
    /** 上传图片的访问地址，后接文件名（deleteQiniuFile 取“.com/”之后的部分作为文件名） */
    public static final String PICTURE_URL = SERVER_URL + "pics.com/";
    /** 本地保存图片和安装包的目录 */
    public static final String LOCAL_PHOTO_PATH = Environment.getExternalStorageDirectory().getPath() + "/welmevik/";

    static {
        // Runs when the class is initialized, which reading LOCAL_PHOTO_PATH triggers. The other
        // fields are compile-time constants copied into callers, so using them alone does not
        // trigger it.
        new File(LOCAL_PHOTO_PATH).mkdirs();
    }
}
