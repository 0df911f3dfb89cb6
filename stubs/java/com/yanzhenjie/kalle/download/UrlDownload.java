// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// download by GET into a file (Kalle's UrlDownload.Api).
package com.yanzhenjie.kalle.download;

import com.yanzhenjie.kalle.Call;
import com.yanzhenjie.kalle.Request;

public class UrlDownload {

    private UrlDownload() {
    }

    public static class Api extends Request.Api {

        private String directory;
        private String fileName;
        private Progress progress;

        public Api(String url) {
            super(url, "GET");
        }

        /** The directory to save into. */
        public Api directory(String directory) {
            this.directory = directory;
            return this;
        }

        /** The name of the saved file; an existing file of that name is replaced. */
        public Api fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Api onProgress(Progress progress) {
            this.progress = progress;
            return this;
        }

        /** Runs the download in the background; returns at once. */
        public void perform(SimpleCallback callback) {
            Call.download(build(null), directory, fileName, progress, callback);
        }
    }
}
