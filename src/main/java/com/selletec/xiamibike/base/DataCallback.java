package com.selletec.xiamibike.base;

/**
 * Answer of one UserModel request, delivered on the main thread.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    /** msg and code come from the server; a network error gives its message and code -1. */
    void onFailure(String msg, int errCode);
}
