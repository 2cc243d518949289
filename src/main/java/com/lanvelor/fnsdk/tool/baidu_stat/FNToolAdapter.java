package com.lanvelor.fnsdk.tool.baidu_stat;

import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;

/**
 * 渠道适配器类
 */
public class FNToolAdapter extends AbsStatAdapter {


}
