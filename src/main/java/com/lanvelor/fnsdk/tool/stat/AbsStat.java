/*
 * Base for stat tools: it holds the tool's plugin tag and context. On construction it loads the
 * tool's FNToolConfig class by a name built from the tag and hands that class to AbsFNToolConfig.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;

/**
 * 统计工具实现的基类；StatMgr的代理把StatInterface的调用转发到这里
 */
public abstract class AbsStat implements StatInterface {

    private final String pluginTag;
    protected Context mContext;

    public AbsStat(String pluginTag) {
        this.pluginTag = pluginTag;
        // StatMgr creates this before its first enable check, so the tool's config is in force there
        initConfig(null);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public String getPluginTag() {
        return pluginTag;
    }

    /**
     * 读取工具自己的配置类 com.lanvelor.fnsdk.tool.<pluginTag>.FNToolConfig
     */
    @Override
    public void initConfig(Context context) {
        try {
            // With tag baidu_stat the class loaded is
            // com.lanvelor.fnsdk.tool.baidu_stat.FNToolConfig. If the class is missing, only the
            // stack trace is printed and AbsFNToolConfig.initConfig is skipped.
            AbsFNToolConfig.initConfig(Class.forName("com.lanvelor.fnsdk.tool." + pluginTag + ".FNToolConfig"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
