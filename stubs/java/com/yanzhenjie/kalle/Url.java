// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the URL of a
// request, query included.
package com.yanzhenjie.kalle;

public final class Url {

    private final String text;

    Url(String text) {
        this.text = text;
    }

    /** The full URL text. */
    public String b() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
