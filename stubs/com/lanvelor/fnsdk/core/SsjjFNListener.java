/* Stand-in for the FN SDK core's callback type. */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int ret, String msg, SsjjFNParams param);
}
