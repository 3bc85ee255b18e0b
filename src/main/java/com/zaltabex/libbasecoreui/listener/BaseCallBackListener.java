package com.zaltabex.libbasecoreui.listener;

/**
 * Result callback of an asynchronous request.
 */
public interface BaseCallBackListener<T> {
    void onHandlerStart();

    void onSuccess(T t);

    void onFailed(String msg);
}
