/*
 * Stand-in for the FN SDK core's entry point: keeps the listeners added by "addFNEventListener"
 * under each "|"-separated event name and hands every event the host raises to them.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsjjFNSDK {
    private static SsjjFNSDK sInstance;
    private final Map<String, List<SsjjFNListener>> eventListeners = new HashMap<String, List<SsjjFNListener>>();

    public static synchronized SsjjFNSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSDK();
        }
        return sInstance;
    }

    public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        if ("addFNEventListener".equals(func) && params != null && listener != null) {
            for (String name : params.get("eventName").split("\\|")) {
                List<SsjjFNListener> list = eventListeners.get(name);
                if (list == null) {
                    list = new ArrayList<SsjjFNListener>();
                    eventListeners.put(name, list);
                }
                list.add(listener);
            }
        } else {
            LogUtil.e("SsjjFNSDK stand-in: unsupported func " + func);
        }
    }

    /** The host raises an event (params eventName, eventState, eventData, orderId, uid). */
    public void dispatchFNEvent(SsjjFNParams event) {
        List<SsjjFNListener> list = eventListeners.get(event.get("eventName"));
        if (list != null) {
            for (SsjjFNListener listener : new ArrayList<SsjjFNListener>(list)) {
                listener.onCallback(0, "", event);
            }
        }
    }
}
