package com.dordato.ipclibrary.sdk;

/**
 * Result of one camera operation, delivered on the main thread. onLoginError reports a failed
 * login made on the way to the operation; onError reports the operation's own failure.
 */
public interface ISdkCallback<T> {
    void onSuccess(T data);

    void onError(int result);

    void onLoginError(int result);
}
