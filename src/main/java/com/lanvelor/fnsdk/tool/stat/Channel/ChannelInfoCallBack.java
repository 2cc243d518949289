/*
 * Declares the callback that receives a ChannelInfoEntry result.
 */
package com.lanvelor.fnsdk.tool.stat.Channel;

public interface ChannelInfoCallBack {

    void callBack(ChannelInfoEntry entry);
}
