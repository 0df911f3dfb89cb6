// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the callback of a
// download (Kalle's download SimpleCallback). Called on the main thread: onStart, then one of
// onFinish, onException, onCancel, then onEnd.
package com.yanzhenjie.kalle.download;

public abstract class SimpleCallback {

    public void onStart() {
    }

    /** The download is complete; path is the absolute path of the file. */
    public void onFinish(String path) {
    }

    public void onException(Exception e) {
    }

    public void onCancel() {
    }

    public void onEnd() {
    }
}
