// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the entry point
// (Kalle's Kalle): the global config, new requests, cancel by tag.
package com.yanzhenjie.kalle;

public class j {

    private static volatile k config;

    public static void a(k config) {
        j.config = config;
    }

    static k config() {
        if (config == null) {
            synchronized (j.class) {
                if (config == null) {
                    config = k.q().a();
                }
            }
        }
        return config;
    }

    /** A GET request; the builder is a com.yanzhenjie.kalle.y.j.b_2. */
    public static v.a a(String url) {
        return new com.yanzhenjie.kalle.y.j.b_2(url);
    }

    /** A POST request; the builder is a com.yanzhenjie.kalle.y.g.b_2. */
    public static p.a b(String url) {
        return new com.yanzhenjie.kalle.y.g.b_2(url, "POST");
    }

    /** Cancels every running request whose tag is the given one. */
    public static void a(Object tag) {
        Call.cancel(tag);
    }

    /** Downloads (Kalle.Download). */
    public static class a {

        /** A download by GET; the builder is a com.yanzhenjie.kalle.w.f.b_2. */
        public static p.a a(String url) {
            return new com.yanzhenjie.kalle.w.f.b_2(url);
        }
    }
}
