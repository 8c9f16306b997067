package com.welmevik.interfaces;

/**
 * 获取当前选择item的位置
 */

public interface getPositionCallback {
    /*
    对应返回对应对象的的位置
     */
    void getPosition(int position);
}
