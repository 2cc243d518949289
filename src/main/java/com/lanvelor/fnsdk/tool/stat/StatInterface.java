/*
 * Defines the contract a stat plugin implements. It covers config and tag lookup, initialization
 * at the application stage and again at the adapter stage, activity lifecycle hooks, and reports
 * of login, level-up, registration, role-creation and payment events. Callers drive these methods;
 * implementations decide which events actually reach a backend.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvelor.fnsdk.tool.stat.Channel.ChannelInfoCallBack;

/**
 * 统计插件代理接口；
 * 
 */
public interface StatInterface {

    /**
     * Takes a Context, unlike AbsFNToolConfig.initConfig, which takes the config class to read.
     */
    public void initConfig(Context context);
    
    public String getPluginTag();
    
    /**
     * @param activity
     *            为Activity实例
     */
    void initInAdapter(Context activity);

    /**
     * FNStatImpl leaves these lifecycle hooks empty.
     */
    public void onStart();

	/**
	 * 在所有Activity中实现该方法，用于和平台进行交互
	 */
    public void onResume();

	public void onRestart();

	/**
	 * 在所有Activity中实现该方法，用于和平台进行交互
	 */
	public void onPause();

    public void onStop();

    /**
     * @param application
     *            为Application实例
     */
    void initInApplication(Application application);

    public void onDestroy();


    /**
     * A false return, as in FNStatImpl, comes back without the callback being invoked.
     */
    public boolean getStatChannelInfo(Context context, ChannelInfoCallBack callBack);

    // ============================================================================================
    /**
     * 上报登录事件
     * 
     * @param activity
     *            为Activity实例
     */
    public void postLoginEvent(Activity activity, String userId);

    /**
     * 上报角色升级事件
     * 
     * @param lv 为角色当前等级
     */
    public void postRoleLevelUpEvent(int lv);


    // ============================================================================================

    /**
     * 上报注册成功事件
     * 
     * @param userId 为玩家id
     */
    public void postRegEvent(String userId);

    /**
     * 上报创建角色事件
     */
    public void postCreatRole(String roleId, String roleName, String serverId, String serverName);

    /**
     * 上报支付事件
     * 
     * @param productId
     *            购买的商品id
     * @param productName
     *            购买的商品名称
     * @param productCount
     *            购买的商品数量
     * @param price
     *            购买的商品价格
     */
    public void postPayEvent(String productId, String productName, String productCount, String price);

    /**
     * 通知平台退出
     */
    public void exit();

    /**
     * Takes the current activity, while exit takes no arguments.
     */
    public void logout(Activity activity);

}
