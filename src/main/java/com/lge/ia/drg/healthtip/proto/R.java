package com.lge.ia.drg.healthtip.proto;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		public static final int font = 0x7f040133;
		public static final int fontProviderAuthority = 0x7f040135;
		public static final int fontProviderCerts = 0x7f040136;
		public static final int fontProviderFetchStrategy = 0x7f040137;
		public static final int fontProviderFetchTimeout = 0x7f040138;
		public static final int fontProviderPackage = 0x7f040139;
		public static final int fontProviderQuery = 0x7f04013a;
		public static final int fontStyle = 0x7f04013b;
		public static final int fontWeight = 0x7f04013d;
	}

	public static final class bool {
		private bool() {}

		public static final int abc_action_bar_embed_tabs = 0x7f050000;
	}

	public static final class color {
		private color() {}

		public static final int bg = 0x7f060026;
		public static final int notification_action_color_filter = 0x7f0601ed;
		public static final int notification_icon_bg_color = 0x7f0601ef;
		public static final int ripple_material_light = 0x7f060209;
		public static final int secondary_text_default_material_light = 0x7f06020e;
	}

	public static final class dimen {
		private dimen() {}

		public static final int activity_horizontal_margin = 0x7f070051;
		public static final int activity_vertical_margin = 0x7f070052;
		public static final int compat_button_inset_horizontal_material = 0x7f070098;
		public static final int compat_button_inset_vertical_material = 0x7f070099;
		public static final int compat_button_padding_horizontal_material = 0x7f07009a;
		public static final int compat_button_padding_vertical_material = 0x7f07009b;
		public static final int compat_control_corner_material = 0x7f07009c;
		public static final int notification_action_icon_size = 0x7f07038b;
		public static final int notification_action_text_size = 0x7f07038d;
		public static final int notification_big_circle_margin = 0x7f07038f;
		public static final int notification_content_margin_start = 0x7f070392;
		public static final int notification_large_icon_height = 0x7f070395;
		public static final int notification_large_icon_width = 0x7f070396;
		public static final int notification_main_column_padding_top = 0x7f070398;
		public static final int notification_media_narrow_margin = 0x7f070399;
		public static final int notification_right_icon_size = 0x7f07039a;
		public static final int notification_right_side_padding_top = 0x7f07039b;
		public static final int notification_small_icon_background_padding = 0x7f07039c;
		public static final int notification_small_icon_size_as_large = 0x7f07039d;
		public static final int notification_subtext_size = 0x7f07039e;
		public static final int notification_top_pad = 0x7f07039f;
		public static final int notification_top_pad_large_text = 0x7f0703a0;
	}

	public static final class drawable {
		private drawable() {}

		public static final int ic_launcher = 0x7f080552;
		public static final int indi_noti_lghealth;
		public static final int notification_action_background = 0x7f08070d;
		public static final int notification_bg = 0x7f08070e;
		public static final int notification_bg_low = 0x7f08070f;
		public static final int notification_bg_low_normal = 0x7f080710;
		public static final int notification_bg_low_pressed = 0x7f080711;
		public static final int notification_bg_normal = 0x7f080712;
		public static final int notification_bg_normal_pressed = 0x7f080713;
		public static final int notification_icon_background = 0x7f080714;
		public static final int notification_template_icon_bg = 0x7f080715;
		public static final int notification_template_icon_low_bg = 0x7f080716;
		public static final int notification_tile_bg = 0x7f080717;
		public static final int notify_panel_notification_icon_bg = 0x7f080718;

		static {
			indi_noti_lghealth = 0x7f0806ff;
		}
	}

	public static final class id {
		private id() {}

		public static final int action_container = 0x7f090039;
		public static final int action_divider = 0x7f09003c;
		public static final int action_image = 0x7f09003e;
		public static final int action_settings = 0x7f09004d;
		public static final int action_text = 0x7f090051;
		public static final int actions = 0x7f090056;
		public static final int async = 0x7f09007d;
		public static final int blocking = 0x7f090083;
		public static final int bt_issue = 0x7f09008d;
		public static final int bt_self_issuing = 0x7f090090;
		public static final int chronometer = 0x7f0900c1;
		public static final int forever = 0x7f090182;
		public static final int icon = 0x7f0901c5;
		public static final int icon_group = 0x7f0901c9;
		public static final int info = 0x7f0901dd;
		public static final int italic = 0x7f0901e7;
		public static final int line1 = 0x7f0901fe;
		public static final int line3 = 0x7f0901ff;
		public static final int normal = 0x7f090242;
		public static final int notification_background = 0x7f090246;
		public static final int notification_main_column = 0x7f090247;
		public static final int notification_main_column_container = 0x7f090248;
		public static final int right_icon = 0x7f0902f1;
		public static final int right_side = 0x7f0902f2;
		public static final int tag_transition_group = 0x7f090363;
		public static final int text = 0x7f09036e;
		public static final int text2 = 0x7f090370;
		public static final int time = 0x7f090380;
		public static final int title = 0x7f090384;
		public static final int tv_issued_tip_content = 0x7f0903cb;
	}

	public static final class integer {
		private integer() {}

		public static final int status_bar_notification_info_maxnum = 0x7f0a0021;
	}

	public static final class layout {
		private layout() {}

		public static final int activity_demo = 0x7f0c0026;
		public static final int activity_main = 0x7f0c002c;
		public static final int notification_action = 0x7f0c009e;
		public static final int notification_action_tombstone = 0x7f0c00a0;
		public static final int notification_template_custom_big = 0x7f0c00a1;
		public static final int notification_template_icon_group = 0x7f0c00a2;
		public static final int notification_template_part_chronometer = 0x7f0c00a3;
		public static final int notification_template_part_time = 0x7f0c00a4;
	}

	public static final class menu {
		private menu() {}

		public static final int demo = 0x7f0d0001;
		public static final int main = 0x7f0d0004;
	}

	public static final class string {
		private string() {}

		public static final int action_settings = 0x7f11001d;
		public static final int app_name = 0x7f110059;
		public static final int hello_world = 0x7f110103;
		public static final int lt_tip_notification_title;
		public static final int status_bar_notification_info_overflow = 0x7f110338;
		public static final int title_activity_main = 0x7f11035b;

		static {
			lt_tip_notification_title = 0x7f11027c;
		}
	}

	public static final class style {
		private style() {}

		public static final int AppBaseTheme = 0x7f12000c;
		public static final int AppTheme = 0x7f12000d;
		public static final int TextAppearance_Compat_Notification = 0x7f120165;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f120166;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120167;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f120168;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f120169;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f12021f;
		public static final int Widget_Compat_NotificationActionText = 0x7f120220;
	}

	public static final class styleable {
		private styleable() {}

		public static final int[] FontFamily = { 0x7f040135, 0x7f040136, 0x7f040137, 0x7f040138, 0x7f040139, 0x7f04013a };

		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int[] FontFamilyFont = { 0x01010532,
				0x01010533, 0x0101053f, 0x0101056f,
				0x01010570, 0x7f040133,
				0x7f04013b, 0x7f04013c,
				0x7f04013d, 0x7f04028f };
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;

		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
	}
}
