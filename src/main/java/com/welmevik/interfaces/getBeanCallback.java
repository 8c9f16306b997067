package com.welmevik.interfaces;

/**
 * 返回Bean类型回调
 */

public interface getBeanCallback<T> {
    /**
     * 访问成功
     *
     * @param bean 返回对应Bean对象
     */
    void onSuccess(T bean);

    /**
     * 访问失败
     *
     * @param ex 异常
     */
    void onFailed(Throwable ex);
}
