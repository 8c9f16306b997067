/*
 * Generic wrapper for a server reply: result is parsed into T, while resultcode and reason
 * describe the outcome.
 */
package com.welmevik.Beans.ResultBeans;

/**
 * 服务器返回的统一格式：状态码、说明和结果
 */
public class ResultBean<T> {
    private int resultcode;
    private String reason;
    private T result;

    public int getResultcode() {
        return resultcode;
    }

    public String getReason() {
        return reason;
    }

    public T getResult() {
        return result;
    }
}
