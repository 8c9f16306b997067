package com.welmevik.Beans.ResultBeans;

/**
 * 测试服务器连通时返回的结果
 */
public class Test {
}
