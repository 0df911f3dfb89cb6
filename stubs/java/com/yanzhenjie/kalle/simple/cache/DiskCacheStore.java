// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the disk cache
// store of responses (Kalle's DiskCacheStore). No request asks for caching, so it only keeps its
// directory.
package com.yanzhenjie.kalle.simple.cache;

public class DiskCacheStore {

    private final String directory;

    private DiskCacheStore(String directory) {
        this.directory = directory;
    }

    public static Builder newBuilder(String directory) {
        return new Builder(directory);
    }

    public static final class Builder {

        private final String directory;

        private Builder(String directory) {
            this.directory = directory;
        }

        public DiskCacheStore build() {
            return new DiskCacheStore(directory);
        }
    }
}
