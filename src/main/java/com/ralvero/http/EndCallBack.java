/*
 * Callback interface with a single argument-free onEnd hook.
 */
package com.ralvero.http;

public interface EndCallBack {
    void onEnd();
}
