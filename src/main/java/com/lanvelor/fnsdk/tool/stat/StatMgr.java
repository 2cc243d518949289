/*
 * Routes every StatInterface call through a dynamic proxy that first runs StatMgr's own method and
 * then forwards the same call to a pluggable AbsStat implementation. The implementation is loaded
 * lazily: when a call carries a Context argument and none is loaded yet, tool names are read from
 * a string resource or an asset list, and the first FNStatImpl class that can be built is used.
 * Before forwarding, the proxy runs a PluginControl enable check that reads the Context stored by
 * initConfig. StatMgr's own interface methods are empty or return null/false, apart from
 * initConfig, so real results come from the implementation.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.tool.stat.Channel.ChannelInfoCallBack;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class StatMgr implements StatInterface {

	/**
	 * Holds the proxy, not a StatMgr; volatile so the double-checked locking in getInstance
	 * publishes it fully.
	 */
	private static volatile StatInterface sInstance;
	String pluginTag = "StatMgr";
	public Context mContext;
	
	private AbsStat statImpl;

	/**
	 * Builds at most one proxy, each wrapping its own private StatMgr. Callers only ever get the
	 * proxy.
	 */
	public static StatInterface getInstance() {
		if (sInstance == null){
			synchronized (StatMgr.class) {
				if(sInstance == null){
					sInstance = loadStatMgrProxy();	
				}
			}
		}
		return sInstance;
	}

	private StatMgr(){
	}
	
	private static StatInterface loadStatMgrProxy() {
		InvocationHandler in = new StatMgrProxy(new StatMgr());
		Class<?> interFace = null;
		try {
			interFace = Class.forName("com.lanvelor.fnsdk.tool.stat.StatInterface");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// The proxy implements only StatInterface, so StatMgr members outside that interface are
		// not reachable through it.
		StatInterface obj = (StatInterface) Proxy.newProxyInstance(StatMgr.class.getClassLoader(), new Class[] { interFace },
				in);
		return obj;
	}

	/**
	 * 尝试加载Stat实现，依次尝试工具列表中的每个工具，全部失败则返回null
	 */
	public AbsStat loadStatImpl(Context context) {
		String[] toolLists = null;
		try {
			// Tool names are separated by '|', e.g. "a|b" gives ["a","b"]. The asset file is read
			// only when the resource yields no entries.
			int resId = SsjjFNUtility.getStringId(context, "fn_plugin_tool_list"); //工具名称
			if (resId > 0) {
				String text = context.getText(resId).toString();
				// The backslash is needed because split takes a regex; a bare "|" would split
				// between every character.
				toolLists = text.split("\\" + "|");
			}

			if( toolLists == null || toolLists.length <= 0 ){
				String fnDir = "fnres";
				String fileName = fnDir + File.separator + "fn_plugin_tool.list";
				String text = SsjjFNUtility.readTextFromAssets(context,fileName);
				if( text != null && text.trim().length() > 0 ){
					toolLists = text.split("\\" + "|");
				}
			}
		} catch (Exception e) {
			// Read errors are only logged, and the method goes on with whatever list it has,
			// possibly none.
			Log.e("fnsdk", "stat tool err: " + e.getMessage());
		}

		if( toolLists != null && toolLists.length > 0 ){
			// Tools are tried in list order. The first one that loads and constructs gets the
			// Context and is returned, and later entries are not tried. Failed entries are logged
			// and skipped.
			for(String toolName: toolLists){
				// Each entry maps to com.lanvelor.fnsdk.tool.<entry>.FNStatImpl, e.g. "x" gives
				// com.lanvelor.fnsdk.tool.x.FNStatImpl. That class needs a public constructor taking
				// the tool name.
				String impCls = "com.lanvelor.fnsdk.tool." + toolName + ".FNStatImpl";
				try{
					Class<?> cls = Class.forName(impCls);
					Constructor<?> constructor = cls.getConstructor(String.class);
					AbsStat impl = (AbsStat) constructor.newInstance(toolName);
					impl.setContext(context);
					return impl;
				}catch(Exception e){
					Log.e("fnsdk", "fnstatimpl err not found: " + impCls + " in " + toolName + " Tool");
				}
			}
		}

		// With no usable tool, statImpl stays null, so the proxy tries again on the next call that
		// carries a Context.
		return null;
	}
	
	@Override
	public void initInAdapter(Context activity) {}

	@Override
	public void initInApplication(Application application) {}

	@Override
	public void postRegEvent(String uid) {}

	@Override
	public void postPayEvent(String productId, String productName,
			String productCount, String price) {}

	@Override
	public void postRoleLevelUpEvent(int level) {}

	@Override
	public void postLoginEvent(Activity activity, String uid) {}

	@Override
	public void onStart() {}

	@Override
	public void onResume() {}

	@Override
	public void onRestart() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {


	}

	@Override
	public void onDestroy() {}

	@Override
	public void postCreatRole(String roleId,
			String roleName, String serverId,
			String serverName) {}

	@Override
	public void logout(Activity activity) {
	}

	@Override
	public void exit() {
	}

	@Override
	public boolean getStatChannelInfo(Context context, ChannelInfoCallBack callBack) {
		return false;
	}

	
    private static class StatMgrProxy implements InvocationHandler {
        private StatMgr mStatMgr;

        public StatMgrProxy(StatMgr sdk){
        	mStatMgr = sdk;
        }
        
        @Override
        public Object invoke(Object proxy, Method mt, Object[] args)
                throws Throwable {
        	
        	// Loading is attempted only while no implementation is set and only from a Context
        	// argument, so calls without one cannot trigger it.
        	AbsStat target = mStatMgr.getStatImpl();
        	if(target == null){
        		//尝试加载statImpl实现
        		if( args != null && args.length > 0 ){
        			// Each Context argument triggers a load, and each result overwrites the
        			// previous one. With several Contexts, the last attempt wins, even when it is
        			// null.
        			for(Object arg: args){
        				if( arg != null && arg instanceof Context ){
        					mStatMgr.setStatImpl(mStatMgr.loadStatImpl((Context)arg));
        				}
        			}
        		}
        	}

			//调用stat自身业务方法
			Object mgrResult = mt.invoke(mStatMgr, args);

			//调用工具里的方法
        	target = mStatMgr.getStatImpl();
			// Without an implementation, StatMgr's own result is returned, e.g. false from
			// getStatChannelInfo.
			if (target == null) {
				LogUtil.e("statImpl invoke " + mt.getName() + " fail, statImpl is null");
				return mgrResult;
			}

			//disable sdk
			boolean enableSdk = PluginControl.getInstance().isEnableSdk(mStatMgr.getContext());
			// A disabled config stops forwarding only after StatMgr's own method has run, so
			// initConfig still stores the Context.
			if( !enableSdk ){
				LogUtil.e("statImpl invoke " + mt.getName() + " cel, config disable sdk");
				return mgrResult;
			}

			// The implementation's return value replaces StatMgr's. An exception inside either
			// target reaches the caller wrapped in InvocationTargetException, because
			// Method.invoke wraps it and nothing here unwraps it.
			return mt.invoke(mStatMgr.getStatImpl(), args);
        }
    }

	public Context getContext() {
		return mContext;
	}

	@Override
	public void initConfig(Context context) {
		// The proxy reads this Context for the enable check. initConfig runs on StatMgr before the
		// call is forwarded to the implementation.
		mContext = context;
		
	}

	/**
	 * Used only by the nested proxy handler, which reads and replaces the lazily loaded
	 * implementation.
	 */
	private AbsStat getStatImpl() {
		return statImpl;
	}

	private void setStatImpl(AbsStat impl) {
		statImpl = impl;
	}

	@Override
	public String getPluginTag() {
		return null;

	}

}
