package com.lge.lifetracker.extensionapi;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        
        public static final int FontFamilyFont_android_fontWeight = 1;
        
        public static final int FontFamilyFont_android_fontStyle = 2;
        
        public static final int FontFamilyFont_android_ttcIndex = 3;
        
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        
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
        
        public static final int[] FontFamily = new int[]{
            2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890,
        };
        
        public static final int[] FontFamilyFont = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968883, 2130968891, 2130968892, 2130968893, 2130969231,
        };

        private styleable() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886437;

        public static final int TextAppearance_Compat_Notification_Info = 2131886438;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131886439;

        public static final int TextAppearance_Compat_Notification_Time = 2131886440;

        public static final int TextAppearance_Compat_Notification_Title = 2131886441;

        public static final int Widget_Compat_NotificationActionContainer = 2131886623;

        public static final int Widget_Compat_NotificationActionText = 2131886624;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 2131820633;

        public static final int status_bar_notification_info_overflow = 2131821368;

        private string() {}
    }

    public static final class layout {
        public static final int notification_action = 2131493022;

        public static final int notification_action_tombstone = 2131493024;

        public static final int notification_template_custom_big = 2131493025;

        public static final int notification_template_icon_group = 2131493026;

        public static final int notification_template_part_chronometer = 2131493027;

        public static final int notification_template_part_time = 2131493028;

        private layout() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361825;

        private integer() {}
    }

    public static final class id {
        public static final int action_container = 2131296313;

        public static final int action_divider = 2131296316;

        public static final int action_image = 2131296318;

        public static final int action_text = 2131296337;

        public static final int actions = 2131296342;

        public static final int async = 2131296381;

        public static final int blocking = 2131296387;

        public static final int chronometer = 2131296449;

        public static final int forever = 2131296642;

        public static final int icon = 2131296709;

        public static final int icon_group = 2131296713;

        public static final int info = 2131296733;

        public static final int italic = 2131296743;

        public static final int line1 = 2131296766;

        public static final int line3 = 2131296767;

        public static final int normal = 2131296834;

        public static final int notification_background = 2131296838;

        public static final int notification_main_column = 2131296839;

        public static final int notification_main_column_container = 2131296840;

        public static final int right_icon = 2131297009;

        public static final int right_side = 2131297010;

        public static final int text = 2131297134;

        public static final int text2 = 2131297136;

        public static final int time = 2131297152;

        public static final int title = 2131297156;

        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232525;

        public static final int notification_bg = 2131232526;

        public static final int notification_bg_low = 2131232527;

        public static final int notification_bg_low_normal = 2131232528;

        public static final int notification_bg_low_pressed = 2131232529;

        public static final int notification_bg_normal = 2131232530;

        public static final int notification_bg_normal_pressed = 2131232531;

        public static final int notification_icon_background = 2131232532;

        public static final int notification_template_icon_bg = 2131232533;

        public static final int notification_template_icon_low_bg = 2131232534;

        public static final int notification_tile_bg = 2131232535;

        public static final int notify_panel_notification_icon_bg = 2131232536;

        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165336;

        public static final int compat_button_inset_vertical_material = 2131165337;

        public static final int compat_button_padding_horizontal_material = 2131165338;

        public static final int compat_button_padding_vertical_material = 2131165339;

        public static final int compat_control_corner_material = 2131165340;

        public static final int notification_action_icon_size = 2131166091;

        public static final int notification_action_text_size = 2131166093;

        public static final int notification_big_circle_margin = 2131166095;

        public static final int notification_content_margin_start = 2131166098;

        public static final int notification_large_icon_height = 2131166101;

        public static final int notification_large_icon_width = 2131166102;

        public static final int notification_main_column_padding_top = 2131166104;

        public static final int notification_media_narrow_margin = 2131166105;

        public static final int notification_right_icon_size = 2131166106;

        public static final int notification_right_side_padding_top = 2131166107;

        public static final int notification_small_icon_background_padding = 2131166108;

        public static final int notification_small_icon_size_as_large = 2131166109;

        public static final int notification_subtext_size = 2131166110;

        public static final int notification_top_pad = 2131166111;

        public static final int notification_top_pad_large_text = 2131166112;

        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100141;

        public static final int notification_icon_bg_color = 2131100143;

        public static final int ripple_material_light = 2131100169;

        public static final int secondary_text_default_material_light = 2131100174;

        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class attr {
        public static final int font = 2130968883;

        public static final int fontProviderAuthority = 2130968885;

        public static final int fontProviderCerts = 2130968886;

        public static final int fontProviderFetchStrategy = 2130968887;

        public static final int fontProviderFetchTimeout = 2130968888;

        public static final int fontProviderPackage = 2130968889;

        public static final int fontProviderQuery = 2130968890;

        public static final int fontStyle = 2130968891;

        public static final int fontWeight = 2130968893;

        private attr() {}
    }
}
