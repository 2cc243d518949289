package com.yd4.sjsgbd;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int base_login_loading_circle = 0x7f020058;
		public static final int base_login_loading_text = 0x7f020059;
		public static final int fnsdk_demo_app_icon = 0x7f02006a;
		public static final int pay_real_name_notice = 0x7f020088;
		public static final int pay_real_name_reset = 0x7f020089;
		public static final int pay_real_name_shengfen = 0x7f02008a;
		public static final int pay_real_name_tips = 0x7f02008b;
		public static final int pay_real_name_username = 0x7f02008c;
	}
	public static final class id {
		public static final int edt_pay_price = 0x7f0700d0;
		public static final int edt_reg_uid = 0x7f0700ce;
		public static final int fn_btn_show_banner_ad = 0x7f0700d1;
		public static final int fn_btn_show_splash_ad = 0x7f0700cf;
		public static final int fn_btn_test = 0x7f0700d2;
		public static final int fn_tv_show_name = 0x7f0700d3;
	}
	public static final class layout {
		public static final int fnsdk_demo_activity_main = 0x7f030000;
	}
	public static final class string {
		public static final int hours_ago = 0x7f050006;
		public static final int just_now = 0x7f050007;
		public static final int minutes_ago = 0x7f050008;
	}
}
