// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: the outcome of a request.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
