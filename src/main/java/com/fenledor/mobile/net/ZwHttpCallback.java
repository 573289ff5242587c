package com.fenledor.mobile.net;

/**
 * Both calls run on the main thread.
 */
public interface ZwHttpCallback<T> {
    void onSuccess(T t);

    void onFailed(String errorMessage);
}
