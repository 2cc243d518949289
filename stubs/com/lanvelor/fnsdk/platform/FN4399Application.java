/* Stand-in for the FN SDK host's Application, which the plug-in's Application extends. */
package com.lanvelor.fnsdk.platform;

import android.app.Application;

public class FN4399Application extends Application {
}
