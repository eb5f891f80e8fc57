package com.galdano.sdk;

/**
 * Integer resource IDs for colors, one field per entry. A value is only meaningful against the
 * resource table packaged with the same build, so these numbers must never be hand-edited or
 * reused across builds. Each ID follows the Android layout: top byte is the package, next byte is
 * the type, and the low 16 bits are the entry index. For example, 2131558400 is 0x7F0D0000,
 * meaning package 0x7F, type 0x0D, entry 0.
 */
public final class R$color {
    /**
     * Fields given a literal here are compile-time constants. Other classes that read them copy
     * the number into their own bytecode, so those classes must be recompiled whenever this value
     * changes, or they keep the old ID.
     */
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    public static final int accent_material_dark = 2131558404;
    public static final int accent_material_light = 2131558405;
    public static final int axeso_black = 2131558406;
    public static final int axeso_button_facebook = 2131558407;
    public static final int axeso_button_facebook_bottom = 2131558408;
    public static final int axeso_button_facebook_disabled = 2131558409;
    public static final int axeso_button_facebook_pressed = 2131558410;
    public static final int axeso_button_google = 2131558411;
    public static final int axeso_button_google_bottom = 2131558412;
    public static final int axeso_button_google_disabled = 2131558413;
    public static final int axeso_button_google_pressed = 2131558414;
    public static final int axeso_button_orange = 2131558415;
    public static final int axeso_button_orange_bottom = 2131558416;
    public static final int axeso_button_orange_disabled = 2131558417;
    public static final int axeso_button_orange_pressed = 2131558418;
    public static final int axeso_button_wallet = 2131558419;
    public static final int axeso_button_yellow = 2131558420;
    public static final int axeso_button_yellow_bottom = 2131558421;
    public static final int axeso_button_yellow_disabled = 2131558422;
    public static final int axeso_button_yellow_pressed = 2131558423;
    public static final int axeso_error_red = 2131558424;
    public static final int axeso_gray = 2131558425;
    /**
     * The entries skipped here, 2131558426 and 2131558427, belong to fields assigned in the static
     * block below. Declaration order does not follow ID order.
     */
    public static final int axeso_gray_lighter = 2131558428;
    /**
     * Another gap, 2131558429 and 2131558430, is filled from the static block.
     */
    public static final int axeso_orange_transparent_light = 2131558431;
    public static final int axeso_orange_transparent_super_light = 2131558432;
    /**
     * The gap 2131558433 to 2131558439, seven entries, holds the axeso_playing_game fields
     * assigned in the static block.
     */
    public static final int axeso_success_green = 2131558440;
    public static final int axeso_white = 2131558441;
    public static final int axeso_whitish = 2131558442;
    public static final int axeso_yellow = 2131558443;
    public static final int background_floating_material_dark = 2131558444;
    public static final int background_floating_material_light = 2131558445;
    public static final int background_material_dark = 2131558446;
    public static final int background_material_light = 2131558447;
    public static final int bright_foreground_disabled_material_dark = 2131558448;
    public static final int bright_foreground_disabled_material_light = 2131558449;
    public static final int bright_foreground_inverse_material_dark = 2131558450;
    public static final int bright_foreground_inverse_material_light = 2131558451;
    public static final int bright_foreground_material_dark = 2131558452;
    public static final int bright_foreground_material_light = 2131558453;
    public static final int button_material_dark = 2131558454;
    public static final int button_material_light = 2131558455;
    public static final int com_facebook_blue = 2131558456;
    public static final int com_facebook_button_background_color = 2131558457;
    public static final int com_facebook_button_background_color_disabled = 2131558458;
    public static final int com_facebook_button_background_color_pressed = 2131558459;
    public static final int com_facebook_button_like_background_color_selected = 2131558460;
    public static final int com_facebook_button_login_silver_background_color = 2131558461;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131558462;
    public static final int com_facebook_button_send_background_color = 2131558463;
    public static final int com_facebook_button_send_background_color_pressed = 2131558464;
    public static final int com_facebook_likeboxcountview_border_color = 2131558465;
    public static final int com_facebook_likeboxcountview_text_color = 2131558466;
    public static final int com_facebook_likeview_text_color = 2131558467;
    public static final int com_facebook_share_button_text_color = 2131558468;
    public static final int common_action_bar_splitter = 2131558469;
    public static final int common_google_signin_btn_text_dark_default = 2131558470;
    public static final int common_google_signin_btn_text_dark_disabled = 2131558471;
    public static final int common_google_signin_btn_text_dark_focused = 2131558472;
    public static final int common_google_signin_btn_text_dark_pressed = 2131558473;
    public static final int common_google_signin_btn_text_light_default = 2131558474;
    public static final int common_google_signin_btn_text_light_disabled = 2131558475;
    public static final int common_google_signin_btn_text_light_focused = 2131558476;
    public static final int common_google_signin_btn_text_light_pressed = 2131558477;
    public static final int common_plus_signin_btn_text_dark_default = 2131558478;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131558479;
    public static final int common_plus_signin_btn_text_dark_focused = 2131558480;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131558481;
    public static final int common_plus_signin_btn_text_light_default = 2131558482;
    public static final int common_plus_signin_btn_text_light_disabled = 2131558483;
    public static final int common_plus_signin_btn_text_light_focused = 2131558484;
    public static final int common_plus_signin_btn_text_light_pressed = 2131558485;
    public static final int default_circle_indicator_fill_color = 2131558486;
    public static final int default_circle_indicator_page_color = 2131558487;
    public static final int default_circle_indicator_stroke_color = 2131558488;
    /**
     * The gap 2131558489 and 2131558490 holds the two default_line_indicator colors set in the
     * static block.
     */
    public static final int default_title_indicator_footer_color = 2131558491;
    public static final int default_title_indicator_selected_color = 2131558492;
    public static final int default_title_indicator_text_color = 2131558493;
    public static final int default_underline_indicator_selected_color = 2131558494;
    public static final int design_fab_shadow_end_color = 2131558495;
    public static final int design_fab_shadow_mid_color = 2131558496;
    public static final int design_fab_shadow_start_color = 2131558497;
    public static final int design_fab_stroke_end_inner_color = 2131558498;
    public static final int design_fab_stroke_end_outer_color = 2131558499;
    public static final int design_fab_stroke_top_inner_color = 2131558500;
    public static final int design_fab_stroke_top_outer_color = 2131558501;
    public static final int design_snackbar_background_color = 2131558502;
    public static final int design_textinput_error_color = 2131558503;
    /**
     * The gap 2131558504 to 2131558512, nine entries, holds the dialog colors set in the static
     * block.
     */
    public static final int dim_foreground_disabled_material_dark = 2131558513;
    public static final int dim_foreground_disabled_material_light = 2131558514;
    public static final int dim_foreground_material_dark = 2131558515;
    public static final int dim_foreground_material_light = 2131558516;
    public static final int foreground_material_dark = 2131558517;
    public static final int foreground_material_light = 2131558518;
    public static final int highlighted_text_material_dark = 2131558519;
    public static final int highlighted_text_material_light = 2131558520;
    public static final int hint_foreground_material_dark = 2131558521;
    public static final int hint_foreground_material_light = 2131558522;
    public static final int material_blue_grey_800 = 2131558523;
    public static final int material_blue_grey_900 = 2131558524;
    public static final int material_blue_grey_950 = 2131558525;
    public static final int material_deep_teal_200 = 2131558526;
    public static final int material_deep_teal_500 = 2131558527;
    public static final int material_grey_100 = 2131558528;
    public static final int material_grey_300 = 2131558529;
    public static final int material_grey_50 = 2131558530;
    public static final int material_grey_600 = 2131558531;
    public static final int material_grey_800 = 2131558532;
    public static final int material_grey_850 = 2131558533;
    public static final int material_grey_900 = 2131558534;
    public static final int primary_dark_material_dark = 2131558535;
    public static final int primary_dark_material_light = 2131558536;
    public static final int primary_material_dark = 2131558537;
    public static final int primary_material_light = 2131558538;
    public static final int primary_text_default_material_dark = 2131558539;
    public static final int primary_text_default_material_light = 2131558540;
    public static final int primary_text_disabled_material_dark = 2131558541;
    public static final int primary_text_disabled_material_light = 2131558542;
    public static final int ripple_material_dark = 2131558543;
    public static final int ripple_material_light = 2131558544;
    public static final int secondary_text_default_material_dark = 2131558545;
    public static final int secondary_text_default_material_light = 2131558546;
    public static final int secondary_text_disabled_material_dark = 2131558547;
    public static final int secondary_text_disabled_material_light = 2131558548;
    public static final int switch_thumb_disabled_material_dark = 2131558549;
    public static final int switch_thumb_disabled_material_light = 2131558550;
    public static final int switch_thumb_normal_material_dark = 2131558551;
    public static final int switch_thumb_normal_material_light = 2131558552;
    public static final int vpi__background_holo_dark = 2131558553;
    public static final int vpi__background_holo_light = 2131558554;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131558555;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131558556;
    public static final int vpi__bright_foreground_holo_dark = 2131558557;
    public static final int vpi__bright_foreground_holo_light = 2131558558;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131558559;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131558560;
    /**
     * Together with the static-block fields, this class covers every ID from 2131558400 to
     * 2131558576 with no repeats. That is 177 entries, ending at 0x7F0D00B0 (entry 176). Adding a
     * field means giving it an unused entry, not reusing one.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558561;
    public static final int abc_background_cache_hint_selector_material_light = 2131558562;
    public static final int abc_color_highlight_material = 2131558563;
    public static final int abc_primary_text_disable_only_material_dark = 2131558564;
    public static final int abc_primary_text_disable_only_material_light = 2131558565;
    public static final int abc_primary_text_material_dark = 2131558566;
    public static final int abc_primary_text_material_light = 2131558567;
    public static final int abc_search_url_text = 2131558568;
    public static final int abc_secondary_text_material_dark = 2131558569;
    public static final int abc_secondary_text_material_light = 2131558570;
    public static final int common_google_signin_btn_text_dark = 2131558571;
    public static final int common_google_signin_btn_text_light = 2131558572;
    public static final int common_plus_signin_btn_text_dark = 2131558573;
    public static final int common_plus_signin_btn_text_light = 2131558574;
    public static final int switch_thumb_material_dark = 2131558575;
    public static final int switch_thumb_material_light = 2131558576;
    /**
     * These are blank finals, so each must be assigned exactly once in the static block or the
     * class will not compile. They are not constant expressions, so they cannot appear as switch
     * case labels.
     */
    public static final int axeso_gray_light;
    public static final int axeso_gray_light_transparent_dark;
    public static final int axeso_orange;
    public static final int axeso_orange_transparent_dark;
    public static final int axeso_playing_game_black;
    public static final int axeso_playing_game_cyan;
    public static final int axeso_playing_game_dark_blue;
    public static final int axeso_playing_game_dark_red;
    public static final int axeso_playing_game_gold;
    public static final int axeso_playing_game_light_blue;
    public static final int axeso_playing_game_purple;
    public static final int default_line_indicator_selected_color;
    public static final int default_line_indicator_unselected_color;
    public static final int dialog_error_body;
    public static final int dialog_error_header;
    public static final int dialog_error_separator;
    public static final int dialog_info_body;
    public static final int dialog_info_header;
    public static final int dialog_info_separator;
    public static final int dialog_warning_body;
    public static final int dialog_warning_header;
    public static final int dialog_warning_separator;

    static {
        // Because these values are assigned at class initialization, every reader fetches them
        // from this class at run time. A change here reaches callers without recompiling them,
        // unlike the literal-initialized fields above.
        axeso_gray_light = 2131558426;
        axeso_gray_light_transparent_dark = 2131558427;
        axeso_orange = 2131558429;
        axeso_orange_transparent_dark = 2131558430;
        axeso_playing_game_black = 2131558433;
        axeso_playing_game_cyan = 2131558434;
        axeso_playing_game_dark_blue = 2131558435;
        axeso_playing_game_dark_red = 2131558436;
        axeso_playing_game_gold = 2131558437;
        axeso_playing_game_light_blue = 2131558438;
        axeso_playing_game_purple = 2131558439;
        // These must stay distinct from every literal in this class. A shared ID would make two
        // names resolve to the same color.
        default_line_indicator_selected_color = 2131558489;
        default_line_indicator_unselected_color = 2131558490;
        dialog_error_body = 2131558504;
        dialog_error_header = 2131558505;
        dialog_error_separator = 2131558506;
        dialog_info_body = 2131558507;
        dialog_info_header = 2131558508;
        dialog_info_separator = 2131558509;
        dialog_warning_body = 2131558510;
        dialog_warning_header = 2131558511;
        dialog_warning_separator = 2131558512;
    }
}
