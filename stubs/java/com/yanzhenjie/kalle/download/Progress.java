// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the progress of a
// download, called on the main thread.
package com.yanzhenjie.kalle.download;

public interface Progress {

    /**
     * @param progress  0 to 100
     * @param byteCount bytes received so far
     * @param speed     bytes per second
     */
    void onProgress(int progress, long byteCount, long speed);
}
