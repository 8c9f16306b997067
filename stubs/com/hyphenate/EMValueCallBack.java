// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: the outcome of a request that answers a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
