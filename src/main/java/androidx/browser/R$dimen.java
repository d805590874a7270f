/*
 * Holds int constants used as dimension resource identifiers, which other code reads through
 * static field access. The class has no behaviour and cannot be instantiated.
 */
package androidx.browser;

public final class R$dimen {
    /**
     * Unlike the other fields, this one and the next are assigned in the static block, so they are
     * not compile-time constants. Callers read them when the class initializes instead of having
     * the value copied into their own code.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    public static final int compat_button_inset_horizontal_material = 2131165336;
    public static final int compat_button_inset_vertical_material = 2131165337;
    public static final int compat_button_padding_horizontal_material = 2131165338;
    public static final int compat_button_padding_vertical_material = 2131165339;
    public static final int compat_control_corner_material = 2131165340;
    public static final int compat_notification_large_icon_max_height = 2131165341;
    public static final int compat_notification_large_icon_max_width = 2131165342;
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

    /**
     * Private, so the constants are reached only statically.
     */
    private R$dimen() {
    }

    static {
        // Runs once at class initialization. These two assignments must stay here because their
        // final fields have no initializers.
        browser_actions_context_menu_max_width = 2131165274;
        browser_actions_context_menu_min_padding = 2131165275;
    }
}
