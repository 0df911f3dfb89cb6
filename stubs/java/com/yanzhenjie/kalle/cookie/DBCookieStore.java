// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the cookie store
// (Kalle's DBCookieStore). Cookies are kept in memory for the life of the process.
package com.yanzhenjie.kalle.cookie;

import android.content.Context;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DBCookieStore {

    private final CookieManager manager = new CookieManager();

    private DBCookieStore() {
    }

    /**
     * Context unused here; Kalle opens its cookie database with it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** The Cookie headers to send to the URI. */
    public Map<String, List<String>> load(URI uri) throws IOException {
        return manager.get(uri, Collections.<String, List<String>>emptyMap());
    }

    /** Keeps the cookies that a response from the URI sets. */
    public void save(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        manager.put(uri, responseHeaders);
    }

    public static final class Builder {

        private Builder() {
        }

        public DBCookieStore build() {
            return new DBCookieStore();
        }
    }
}
