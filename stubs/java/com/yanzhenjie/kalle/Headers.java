// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: the headers of a
// request or a response (Kalle's Headers). Names are case-insensitive.
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {

    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Sets the header, replacing any value it had. */
    public void set(String key, String value) {
        List<String> list = new ArrayList<>(1);
        list.add(value);
        values.put(key, list);
    }

    /** The first value of the header, or null. */
    public String getFirst(String key) {
        List<String> list = values.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    void add(String key, List<String> list) {
        values.put(key, new ArrayList<>(list));
    }

    Map<String, List<String>> all() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
