// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: Kalle's entry
// point under its plain name, for cancel by tag.
package com.yanzhenjie.kalle;

public final class Kalle {

    private Kalle() {
    }

    public static void cancel(Object tag) {
        Call.cancel(tag);
    }
}
