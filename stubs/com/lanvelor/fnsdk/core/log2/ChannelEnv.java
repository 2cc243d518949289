/* Stand-in for the FN SDK core's channel environment, read and written by reflection. */
package com.lanvelor.fnsdk.core.log2;

public class ChannelEnv {
    public static String projectId;
    public static String fngid;
    public static String fnpid;
    public static String appVer;
    public static String sdkVer;
    public static String pkg;
    public static String rid;
    public static String cid;
    public static String aid;
    public static String oid;
}
