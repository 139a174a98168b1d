package com.dm.zbar.android.scanner;

public final class R {

	public static final class drawable {
		public static final int agt_icon = 2130837504;
		public static final int ic_launcher = 2130837626;
		public static final int icon = 2130837627;
		public static final int icon_small = 2130837629;
		public static final int scan_bound = 2130837652;
	}

	public static final class id {
		public static final int bound = 2131099722;
		public static final int camera_preview = 2131099723;
		public static final int controls_layout = 2131099724;
		public static final int icon = 2131099721;
	}

	public static final class layout {
		public static final int activity_logo_scan = 2130903050;
		public static final int activity_main = 2130903051;
	}

	public static final class string {
		public static final int app_name = 2131296285;
	}
}
