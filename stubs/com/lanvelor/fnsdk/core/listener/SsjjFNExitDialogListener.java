/* Stand-in for the FN SDK core's listener type; the plug-in calls none of its members. */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
}
