package com.ralvero.http;

/**
 * Callbacks for one request. Per the method docs, onEnd follows either success or failure.
 */
public interface IMCallback<T> {

    /**
     * Pre start callback.
     */
    void onPreStart();

    /**
     * Success callback.
     */
    void onSuccess(T t);

    /**
     * Success callback.
     */
    void onSuccess(T t, String message);

    /**
     * Failure callback.
     */
    void onFailure(String message);

    /**
     * Request finish, success or failure callback.
     */
    void onEnd();
}
