/* Stand-in for the FN SDK's parameter holder. */
package com.lanvelor.fnsdk.lib.sdk;

import org.json.JSONObject;

public class FNParam {
    private final JSONObject values = new JSONObject();

    public void put(String key, String value) {
        try {
            values.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toJson() {
        return values.toString();
    }
}
