// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the disk cache
// store of responses (Kalle's DiskCacheStore). No request asks for caching, so it only keeps its
// directory.
package com.yanzhenjie.kalle.simple.cache;

public class b_2 {

    private final String directory;

    private b_2(String directory) {
        this.directory = directory;
    }

    public static Builder d(String directory) {
        return new Builder(directory);
    }

    public static final class Builder {

        private final String directory;

        private Builder(String directory) {
            this.directory = directory;
        }

        public b_2 a() {
            return new b_2(directory);
        }
    }
}
