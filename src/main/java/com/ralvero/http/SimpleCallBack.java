/*
 * Gives no-op defaults for the optional IMCallback hooks, leaving onSuccess(T) and onFailure to
 * subclasses.
 */
package com.ralvero.http;

public abstract class SimpleCallBack<T> implements IMCallback<T> {
    @Override
    public void onPreStart() {

    }

    @Override
    public void onSuccess(T t, String message) {

    }

    @Override
    public void onEnd() {

    }
}
