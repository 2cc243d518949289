/*
 * Plain holder for channel ids, marked valid once filled.
 */
package com.lanvelor.fnsdk.tool.stat.Channel;

public class ChannelInfoEntry {
    public String cid;
    public String aid;
    public String oid;

    public boolean isValid = false; //如果没有经过初始化，则是无效的
}
