// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the result of a
// request (Kalle's SimpleResponse) and its builder.
package com.yanzhenjie.kalle.y;

import com.yanzhenjie.kalle.h;

public final class i<S, F> {

    private final int code;
    private final h headers;
    private final boolean fromCache;
    private final S succeed;
    private final F failed;

    private i(b_2<S, F> builder) {
        code = builder.code;
        headers = builder.headers;
        fromCache = builder.fromCache;
        succeed = builder.succeed;
        failed = builder.failed;
    }

    public static <S, F> b_2<S, F> d() {
        return new b_2<>();
    }

    /** Succeeded: no failure, or a success value despite one. */
    public boolean b() {
        return failed == null || succeed != null;
    }

    /** The success value. */
    public S c() {
        return succeed;
    }

    /** The failure value. */
    public F a() {
        return failed;
    }

    public static final class b_2<S, F> {

        private int code;
        private h headers;
        private boolean fromCache;
        private S succeed;
        private F failed;

        private b_2() {
        }

        /** The HTTP status code. */
        public b_2<S, F> a(int code) {
            this.code = code;
            return this;
        }

        public b_2<S, F> a(h headers) {
            this.headers = headers;
            return this;
        }

        public b_2<S, F> a(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public b_2<S, F> b(S succeed) {
            this.succeed = succeed;
            return this;
        }

        public b_2<S, F> a(F failed) {
            this.failed = failed;
            return this;
        }

        public i<S, F> a() {
            return new i<>(this);
        }
    }
}
