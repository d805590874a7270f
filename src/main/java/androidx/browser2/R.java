package androidx.browser2;

public final class R {

    public static final class string {
        public static final int app_name = 2131820633;
        public static final int bio_server_error_agreement;
        public static final int bio_server_error_token;
        public static final int common_google_play_services_enable_button = 2131820679;
        public static final int common_google_play_services_enable_text = 2131820680;
        public static final int common_google_play_services_enable_title = 2131820681;
        public static final int common_google_play_services_install_button = 2131820682;
        public static final int common_google_play_services_install_text = 2131820683;
        public static final int common_google_play_services_install_title = 2131820684;
        public static final int common_google_play_services_notification_channel_name = 2131820685;
        public static final int common_google_play_services_notification_ticker = 2131820686;
        public static final int common_google_play_services_unknown_issue = 2131820687;
        public static final int common_google_play_services_unsupported_text = 2131820688;
        public static final int common_google_play_services_update_button = 2131820689;
        public static final int common_google_play_services_update_text = 2131820690;
        public static final int common_google_play_services_update_title = 2131820691;
        public static final int common_google_play_services_updating_text = 2131820692;
        public static final int common_google_play_services_wear_update_text = 2131820693;
        public static final int common_open_on_phone = 2131820694;
        public static final int common_signin_button_text = 2131820695;
        public static final int common_signin_button_text_long = 2131820696;
        public static final int lgaccount_phone_private_key;
        public static final int lgaccount_phone_public_key;
        public static final int lt_app_name = 2131820844;
        public static final int lt_database_read_permission_description = 2131820867;
        public static final int lt_database_read_permission_label = 2131820868;
        public static final int lt_database_write_permission_description = 2131820873;
        public static final int lt_database_write_permission_label = 2131820874;
        public static final int profile_edit_mi;
        public static final int service_name;
        public static final int status_bar_notification_info_overflow = 2131821368;
        public static final int tab_kcal;
        public static final int tab_km;
        public static final int widget_steps_small;
        public static final int wlgaccount_watch_private_key;
        public static final int wlgaccount_watch_public_key;

        static {
            bio_server_error_agreement = 2131820635;
            bio_server_error_token = 2131820636;
            lgaccount_phone_private_key = 2131820819;
            lgaccount_phone_public_key = 2131820820;
            profile_edit_mi = 2131821308;
            service_name = 2131821329;
            tab_kcal = 2131821373;
            tab_km = 2131821374;
            widget_steps_small = 2131821441;
            wlgaccount_watch_private_key = 2131821442;
            wlgaccount_watch_public_key = 2131821443;
        }

        private string() {
        }
    }

    public static final class menu {
        public static final int sdservice_main = 2131558419;

        private menu() {
        }
    }

    public static final class layout {
        public static final int activity_sdservice_main = 2131492911;
        public static final int notification_action = 2131493022;
        public static final int notification_action_tombstone = 2131493024;
        public static final int notification_template_custom_big = 2131493025;
        public static final int notification_template_icon_group = 2131493026;
        public static final int notification_template_part_chronometer = 2131493027;
        public static final int notification_template_part_time = 2131493028;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int filter_out_climb_duration_limit;
        public static final int google_play_services_version = 2131361811;
        public static final int status_bar_notification_info_maxnum = 2131361825;

        static {
            filter_out_climb_duration_limit = 2131361807;
        }

        private integer() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886093;
        public static final int TextAppearance_Compat_Notification = 2131886437;
        public static final int TextAppearance_Compat_Notification_Info = 2131886438;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886439;
        public static final int TextAppearance_Compat_Notification_Time = 2131886440;
        public static final int TextAppearance_Compat_Notification_Title = 2131886441;
        public static final int Widget_Compat_NotificationActionContainer = 2131886623;
        public static final int Widget_Compat_NotificationActionText = 2131886624;

        private style() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296313;
        public static final int action_divider = 2131296316;
        public static final int action_image = 2131296318;
        public static final int action_text = 2131296337;
        public static final int actions = 2131296342;
        public static final int adjust_height = 2131296351;
        public static final int adjust_width = 2131296352;
        public static final int async = 2131296381;
        public static final int auto = 2131296382;
        public static final int blocking = 2131296387;
        public static final int chronometer = 2131296449;
        public static final int dark = 2131296515;
        public static final int forever = 2131296642;
        public static final int icon = 2131296709;
        public static final int icon_group = 2131296713;
        public static final int icon_only = 2131296714;
        public static final int info = 2131296733;
        public static final int italic = 2131296743;
        public static final int light = 2131296765;
        public static final int line1 = 2131296766;
        public static final int line3 = 2131296767;
        public static final int none = 2131296833;
        public static final int normal = 2131296834;
        public static final int notification_background = 2131296838;
        public static final int notification_main_column = 2131296839;
        public static final int notification_main_column_container = 2131296840;
        public static final int right_icon = 2131297009;
        public static final int right_side = 2131297010;
        public static final int standard = 2131297096;
        public static final int tag_transition_group = 2131297123;
        public static final int text = 2131297134;
        public static final int text2 = 2131297136;
        public static final int time = 2131297152;
        public static final int title = 2131297156;
        public static final int wide = 2131297307;

        private id() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131232022;
        public static final int common_google_signin_btn_icon_dark = 2131232023;
        public static final int common_google_signin_btn_icon_dark_focused = 2131232024;
        public static final int common_google_signin_btn_icon_dark_normal = 2131232025;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131232026;
        public static final int common_google_signin_btn_icon_disabled = 2131232027;
        public static final int common_google_signin_btn_icon_light = 2131232028;
        public static final int common_google_signin_btn_icon_light_focused = 2131232029;
        public static final int common_google_signin_btn_icon_light_normal = 2131232030;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131232031;
        public static final int common_google_signin_btn_text_dark = 2131232032;
        public static final int common_google_signin_btn_text_dark_focused = 2131232033;
        public static final int common_google_signin_btn_text_dark_normal = 2131232034;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131232035;
        public static final int common_google_signin_btn_text_disabled = 2131232036;
        public static final int common_google_signin_btn_text_light = 2131232037;
        public static final int common_google_signin_btn_text_light_focused = 2131232038;
        public static final int common_google_signin_btn_text_light_normal = 2131232039;
        public static final int common_google_signin_btn_text_light_normal_background = 2131232040;
        public static final int googleg_disabled_color_18 = 2131232063;
        public static final int googleg_standard_color_18 = 2131232064;
        public static final int ic_launcher = 2131232082;
        public static final int indi_noti_lghealth;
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

        static {
            indi_noti_lghealth = 2131232511;
        }

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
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

        private dimen() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099750;
        public static final int common_google_signin_btn_text_dark_default = 2131099751;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099752;
        public static final int common_google_signin_btn_text_dark_focused = 2131099753;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099754;
        public static final int common_google_signin_btn_text_light = 2131099755;
        public static final int common_google_signin_btn_text_light_default = 2131099756;
        public static final int common_google_signin_btn_text_light_disabled = 2131099757;
        public static final int common_google_signin_btn_text_light_focused = 2131099758;
        public static final int common_google_signin_btn_text_light_pressed = 2131099759;
        public static final int common_google_signin_btn_tint = 2131099760;
        public static final int notification_action_color_filter = 2131100141;
        public static final int notification_icon_bg_color = 2131100143;
        public static final int primary_text_default_material_dark = 2131100151;
        public static final int ripple_material_light = 2131100169;
        public static final int secondary_text_default_material_dark = 2131100173;
        public static final int secondary_text_default_material_light = 2131100174;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int support_filter_out_climb;
        public static final int support_stair_climbing;

        static {
            support_filter_out_climb = 2131034117;
            support_stair_climbing = 2131034118;
        }

        private bool() {
        }
    }

    public static final class xml {
        public static final int additions = 2132017152;
        public static final int authenticator = 2132017154;
        public static final int icc;
        public static final int syncadapter = 2132017162;
        public static final int token_sync = 2132017163;

        static {
            icc = 2132017157;
        }

        private xml() {
        }
    }

    public static final class attr {
        public static final int buttonSize = 2130968715;
        public static final int circleCrop = 2130968760;
        public static final int colorScheme = 2130968783;
        public static final int font = 2130968883;
        public static final int fontProviderAuthority = 2130968885;
        public static final int fontProviderCerts = 2130968886;
        public static final int fontProviderFetchStrategy = 2130968887;
        public static final int fontProviderFetchTimeout = 2130968888;
        public static final int fontProviderPackage = 2130968889;
        public static final int fontProviderQuery = 2130968890;
        public static final int fontStyle = 2130968891;
        public static final int fontWeight = 2130968893;
        public static final int imageAspectRatio = 2130968924;
        public static final int imageAspectRatioAdjust = 2130968925;
        public static final int scopeUris = 2130969070;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968883, 2130968891, 2130968892, 2130968893, 2130969231};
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
        public static final int[] LoadingImageView = {2130968760, 2130968924, 2130968925};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130968715, 2130968783, 2130969070};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }

    private R() {
    }
}
