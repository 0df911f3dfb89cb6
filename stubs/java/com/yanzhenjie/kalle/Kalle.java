// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the entry point:
// the global config, new requests, cancel by tag.
package com.yanzhenjie.kalle;

public final class Kalle {

    private static volatile KalleConfig config;

    private Kalle() {
    }

    public static void setConfig(KalleConfig config) {
        Kalle.config = config;
    }

    static KalleConfig config() {
        if (config == null) {
            synchronized (Kalle.class) {
                if (config == null) {
                    config = KalleConfig.newBuilder().build();
                }
            }
        }
        return config;
    }

    /** A GET request; the builder is a com.yanzhenjie.kalle.simple.SimpleUrlRequest.Api. */
    public static UrlRequest.Api get(String url) {
        return new com.yanzhenjie.kalle.simple.SimpleUrlRequest.Api(url);
    }

    /** A POST request; the builder is a com.yanzhenjie.kalle.simple.SimpleBodyRequest.Api. */
    public static Request.Api post(String url) {
        return new com.yanzhenjie.kalle.simple.SimpleBodyRequest.Api(url, "POST");
    }

    /** Cancels every running request whose tag is the given one. */
    public static void cancel(Object tag) {
        Call.cancel(tag);
    }

    /** Downloads (Kalle.Download). */
    public static class Download {

        /** A download by GET; the builder is a com.yanzhenjie.kalle.download.UrlDownload.Api. */
        public static Request.Api get(String url) {
            return new com.yanzhenjie.kalle.download.UrlDownload.Api(url);
        }
    }
}
