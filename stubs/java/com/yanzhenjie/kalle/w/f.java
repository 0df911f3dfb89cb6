// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the builder of a
// download by GET into a file (Kalle's UrlDownload.Api, here f.b_2).
package com.yanzhenjie.kalle.w;

import com.yanzhenjie.kalle.Call;
import com.yanzhenjie.kalle.p;

public class f {

    private f() {
    }

    public static class b_2 extends p.a {

        private String directory;
        private String fileName;
        private Progress progress;

        public b_2(String url) {
            super(url, "GET");
        }

        /** The directory to save into. */
        public b_2 a(String directory) {
            this.directory = directory;
            return this;
        }

        /** The name of the saved file; an existing file of that name is replaced. */
        public b_2 b(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public b_2 a(Progress progress) {
            this.progress = progress;
            return this;
        }

        /** Runs the download in the background; returns at once. */
        public void a(e_2 callback) {
            Call.download(build(null), directory, fileName, progress, callback);
        }
    }
}
