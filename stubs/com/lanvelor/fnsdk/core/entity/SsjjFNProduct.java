/* Stand-in for the FN SDK core's product entity. */
package com.lanvelor.fnsdk.core.entity;

import org.json.JSONObject;

public class SsjjFNProduct {
    public String productId;
    public String productName;
    public String productCount;
    public String price;

    public void fromJson(String json) {
        try {
            fromJson(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fromJson(JSONObject json) {
        productId = json.optString("productId");
        productName = json.optString("productName");
        productCount = json.optString("productCount");
        price = json.optString("price");
    }
}
