/* Stand-in for the FN SDK core's device and app info store, filled by the host. */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

public class FNInfo {
    private static final Map<String, String> values = new HashMap<String, String>();

    public static void setValue(String key, String value) {
        values.put(key, value);
    }

    public static String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
