package com.galdano.cocoon.songofwar;

public final class R {
    public static final class dimen {
        public static final int ACTIVITY_AVATAR_HEIGHT = 2131361831;
        public static final int BUNDLE_PAYMENT_TYPE_HEIGHT = 2131361832;
        public static final int BUNDLE_PRICE_HEIGHT = 2131361833;
        public static final int BUTTON_BOTTOM_HEIGHT = 2131361834;
        public static final int BUTTON_CORNER_RADIUS = 2131361835;
        public static final int COMMUNITY_AVATAR_HEIGHT = 2131361823;
        public static final int COMMUNITY_PADDING_LEFT = 2131361793;
        public static final int COMMUNITY_PADDING_RIGHT = 2131361794;
        public static final int COMMUNITY_PLATFORM_HEIGHT = 2131361824;
        public static final int COMMUNITY_ROW_HEIGHT = 2131361825;
        public static final int DIALOG_BODY_MIN_HEIGHT = 2131361836;
        public static final int DIALOG_TITLE_HEIGHT = 2131361837;
        public static final int FEATURED_GAMES_HEIGHT = 2131361838;
        public static final int FIELDS_WIDTH = 2131361839;
        public static final int FRIEND_AVATAR_HEIGHT = 2131361840;
        public static final int GAME_AVATAR_HEIGHT = 2131361841;
        public static final int GAME_GALLERY_HEIGHT = 2131361826;
        public static final int GAME_THUMBNAIL_HEIGHT = 2131361842;
        public static final int GAME_THUMBNAIL_HEIGHT_FAKE = 2131361843;
        public static final int HEADER_USER_AVATAR_HEIGHT = 2131361827;
        public static final int HEADER_USER_NAME_HEIGHT = 2131361844;
        public static final int INPUT_FIELD_HEIGHT = 2131361845;
        public static final int INPUT_SMALL_FIELD_HEIGHT = 2131361846;
        public static final int LOADER_SIZE = 2131361847;
        public static final int LOADER_SMALL_SIZE = 2131361848;
        public static final int PROFILE_HEADER_HEIGHT = 2131361795;
        public static final int SEPARATOR = 2131361849;
        public static final int SEPARATOR_THICK = 2131361850;
        public static final int SIDE_MENU_ITEM_SIZE = 2131361828;
        public static final int SIDE_MENU_NOTIFICATION_SIZE = 2131361829;
        public static final int GALDANO_MENU_BUTTON_NOTIFICATION_SIZE = 2131361830;
        public static final int abc_action_bar_content_inset_material = 2131361811;
        public static final int abc_action_bar_default_height_material = 2131361796;
        public static final int abc_action_bar_default_padding_end_material = 2131361812;
        public static final int abc_action_bar_default_padding_start_material = 2131361813;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131361851;
        public static final int abc_action_bar_overflow_padding_end_material = 2131361852;
        public static final int abc_action_bar_overflow_padding_start_material = 2131361853;
        public static final int abc_action_bar_progress_bar_size = 2131361797;
        public static final int abc_action_bar_stacked_max_height = 2131361854;
        public static final int abc_action_bar_stacked_tab_max_width = 2131361855;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361856;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131361857;
        public static final int abc_action_button_min_height_material = 2131361858;
        public static final int abc_action_button_min_width_material = 2131361859;
        public static final int abc_action_button_min_width_overflow_material = 2131361860;
        public static final int abc_alert_dialog_button_bar_height = 2131361792;
        public static final int abc_button_inset_horizontal_material = 2131361861;
        public static final int abc_button_inset_vertical_material = 2131361862;
        public static final int abc_button_padding_horizontal_material = 2131361863;
        public static final int abc_button_padding_vertical_material = 2131361864;
        public static final int abc_config_prefDialogWidth = 2131361803;
        public static final int abc_control_corner_material = 2131361865;
        public static final int abc_control_inset_material = 2131361866;
        public static final int abc_control_padding_material = 2131361867;
        public static final int abc_dialog_fixed_height_major = 2131361804;
        public static final int abc_dialog_fixed_height_minor = 2131361805;
        public static final int abc_dialog_fixed_width_major = 2131361806;
        public static final int abc_dialog_fixed_width_minor = 2131361807;
        public static final int abc_dialog_list_padding_vertical_material = 2131361868;
        public static final int abc_dialog_min_width_major = 2131361808;
        public static final int abc_dialog_min_width_minor = 2131361809;
        public static final int abc_dialog_padding_material = 2131361869;
        public static final int abc_dialog_padding_top_material = 2131361870;
        public static final int abc_disabled_alpha_material_dark = 2131361871;
        public static final int abc_disabled_alpha_material_light = 2131361872;
        public static final int abc_dropdownitem_icon_width = 2131361873;
        public static final int abc_dropdownitem_text_padding_left = 2131361874;
        public static final int abc_dropdownitem_text_padding_right = 2131361875;
        public static final int abc_edit_text_inset_bottom_material = 2131361876;
        public static final int abc_edit_text_inset_horizontal_material = 2131361877;
        public static final int abc_edit_text_inset_top_material = 2131361878;
        public static final int abc_floating_window_z = 2131361879;
        public static final int abc_list_item_padding_horizontal_material = 2131361880;
        public static final int abc_panel_menu_list_width = 2131361881;
        public static final int abc_search_view_preferred_width = 2131361882;
        public static final int abc_search_view_text_min_width = 2131361810;
        public static final int abc_seekbar_track_background_height_material = 2131361883;
        public static final int abc_seekbar_track_progress_height_material = 2131361884;
        public static final int abc_select_dialog_padding_start_material = 2131361885;
        public static final int abc_switch_padding = 2131361821;
        public static final int abc_text_size_body_1_material = 2131361886;
        public static final int abc_text_size_body_2_material = 2131361887;
        public static final int abc_text_size_button_material = 2131361888;
        public static final int abc_text_size_caption_material = 2131361889;
        public static final int abc_text_size_display_1_material = 2131361890;
        public static final int abc_text_size_display_2_material = 2131361891;
        public static final int abc_text_size_display_3_material = 2131361892;
        public static final int abc_text_size_display_4_material = 2131361893;
        public static final int abc_text_size_headline_material = 2131361894;
        public static final int abc_text_size_large_material = 2131361895;
        public static final int abc_text_size_medium_material = 2131361896;
        public static final int abc_text_size_menu_material = 2131361897;
        public static final int abc_text_size_small_material = 2131361898;
        public static final int abc_text_size_subhead_material = 2131361899;
        public static final int abc_text_size_subtitle_material_toolbar = 2131361798;
        public static final int abc_text_size_title_material = 2131361900;
        public static final int abc_text_size_title_material_toolbar = 2131361799;
        public static final int axeso_navigation_drawer_width = 2131361800;
        public static final int com_facebook_likeboxcountview_border_radius = 2131361901;
        public static final int com_facebook_likeboxcountview_border_width = 2131361902;
        public static final int com_facebook_likeboxcountview_caret_height = 2131361903;
        public static final int com_facebook_likeboxcountview_caret_width = 2131361904;
        public static final int com_facebook_likeboxcountview_text_padding = 2131361905;
        public static final int com_facebook_likeboxcountview_text_size = 2131361906;
        public static final int com_facebook_likeview_edge_padding = 2131361907;
        public static final int com_facebook_likeview_internal_padding = 2131361908;
        public static final int com_facebook_likeview_text_size = 2131361909;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131361910;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131361911;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131361912;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131361913;
        public static final int com_facebook_share_button_padding_bottom = 2131361914;
        public static final int com_facebook_share_button_padding_left = 2131361915;
        public static final int com_facebook_share_button_padding_right = 2131361916;
        public static final int com_facebook_share_button_padding_top = 2131361917;
        public static final int com_facebook_share_button_text_size = 2131361918;
        public static final int com_facebook_tooltip_horizontal_padding = 2131361919;
        public static final int default_circle_indicator_radius = 2131361920;
        public static final int default_circle_indicator_stroke_width = 2131361921;
        public static final int default_line_indicator_gap_width = 2131361922;
        public static final int default_line_indicator_line_width = 2131361923;
        public static final int default_line_indicator_stroke_width = 2131361924;
        public static final int default_title_indicator_clip_padding = 2131361925;
        public static final int default_title_indicator_footer_indicator_height = 2131361926;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131361927;
        public static final int default_title_indicator_footer_line_height = 2131361928;
        public static final int default_title_indicator_footer_padding = 2131361929;
        public static final int default_title_indicator_text_size = 2131361930;
        public static final int default_title_indicator_title_padding = 2131361931;
        public static final int default_title_indicator_top_padding = 2131361932;
        public static final int design_appbar_elevation = 2131361933;
        public static final int design_fab_border_width = 2131361934;
        public static final int design_fab_content_size = 2131361935;
        public static final int design_fab_elevation = 2131361936;
        public static final int design_fab_size_mini = 2131361937;
        public static final int design_fab_size_normal = 2131361938;
        public static final int design_fab_translation_z_pressed = 2131361939;
        public static final int design_navigation_elevation = 2131361940;
        public static final int design_navigation_icon_padding = 2131361941;
        public static final int design_navigation_icon_size = 2131361942;
        public static final int design_navigation_max_width = 2131361943;
        public static final int design_navigation_padding_bottom = 2131361944;
        public static final int design_navigation_padding_top_default = 2131361822;
        public static final int design_navigation_separator_vertical_padding = 2131361945;
        public static final int design_snackbar_action_inline_max_width = 2131361814;
        public static final int design_snackbar_background_corner_radius = 2131361815;
        public static final int design_snackbar_elevation = 2131361946;
        public static final int design_snackbar_extra_spacing_horizontal = 2131361816;
        public static final int design_snackbar_max_width = 2131361817;
        public static final int design_snackbar_min_width = 2131361818;
        public static final int design_snackbar_padding_horizontal = 2131361947;
        public static final int design_snackbar_padding_vertical = 2131361948;
        public static final int design_snackbar_padding_vertical_2lines = 2131361819;
        public static final int design_snackbar_text_size = 2131361949;
        public static final int design_tab_max_width = 2131361950;
        public static final int design_tab_scrollable_min_width = 2131361820;
        public static final int design_tab_text_size = 2131361951;
        public static final int design_tab_text_size_2line = 2131361952;
        public static final int disabled_alpha_material_dark = 2131361953;
        public static final int disabled_alpha_material_light = 2131361954;
        public static final int highlight_alpha_material_colored = 2131361955;
        public static final int highlight_alpha_material_dark = 2131361956;
        public static final int highlight_alpha_material_light = 2131361957;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361958;
        public static final int notification_large_icon_height = 2131361959;
        public static final int notification_large_icon_width = 2131361960;
        public static final int notification_subtext_size = 2131361961;
        public static final int padding_left = 2131361801;
        public static final int padding_right = 2131361802;
        public static final int space_2xl = 2131361962;
        public static final int space_3xl = 2131361963;
        public static final int space_4xl = 2131361964;
        public static final int space_5xl = 2131361965;
        public static final int space_6xl = 2131361966;
        public static final int space_large = 2131361967;
        public static final int space_medium = 2131361968;
        public static final int space_micro = 2131361969;
        public static final int space_small = 2131361970;
        public static final int space_xl = 2131361971;
    }

    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 2131558561;
        public static final int abc_background_cache_hint_selector_material_light = 2131558562;
        public static final int abc_color_highlight_material = 2131558563;
        public static final int abc_input_method_navigation_guard = 2131558400;
        public static final int abc_primary_text_disable_only_material_dark = 2131558564;
        public static final int abc_primary_text_disable_only_material_light = 2131558565;
        public static final int abc_primary_text_material_dark = 2131558566;
        public static final int abc_primary_text_material_light = 2131558567;
        public static final int abc_search_url_text = 2131558568;
        public static final int abc_search_url_text_normal = 2131558401;
        public static final int abc_search_url_text_pressed = 2131558402;
        public static final int abc_search_url_text_selected = 2131558403;
        public static final int abc_secondary_text_material_dark = 2131558569;
        public static final int abc_secondary_text_material_light = 2131558570;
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
        public static final int axeso_gray_light = 2131558426;
        public static final int axeso_gray_light_transparent_dark = 2131558427;
        public static final int axeso_gray_lighter = 2131558428;
        public static final int axeso_orange = 2131558429;
        public static final int axeso_orange_transparent_dark = 2131558430;
        public static final int axeso_orange_transparent_light = 2131558431;
        public static final int axeso_orange_transparent_super_light = 2131558432;
        public static final int axeso_playing_game_black = 2131558433;
        public static final int axeso_playing_game_cyan = 2131558434;
        public static final int axeso_playing_game_dark_blue = 2131558435;
        public static final int axeso_playing_game_dark_red = 2131558436;
        public static final int axeso_playing_game_gold = 2131558437;
        public static final int axeso_playing_game_light_blue = 2131558438;
        public static final int axeso_playing_game_purple = 2131558439;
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
        public static final int common_google_signin_btn_text_dark = 2131558571;
        public static final int common_google_signin_btn_text_dark_default = 2131558470;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558471;
        public static final int common_google_signin_btn_text_dark_focused = 2131558472;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558473;
        public static final int common_google_signin_btn_text_light = 2131558572;
        public static final int common_google_signin_btn_text_light_default = 2131558474;
        public static final int common_google_signin_btn_text_light_disabled = 2131558475;
        public static final int common_google_signin_btn_text_light_focused = 2131558476;
        public static final int common_google_signin_btn_text_light_pressed = 2131558477;
        public static final int common_plus_signin_btn_text_dark = 2131558573;
        public static final int common_plus_signin_btn_text_dark_default = 2131558478;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131558479;
        public static final int common_plus_signin_btn_text_dark_focused = 2131558480;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131558481;
        public static final int common_plus_signin_btn_text_light = 2131558574;
        public static final int common_plus_signin_btn_text_light_default = 2131558482;
        public static final int common_plus_signin_btn_text_light_disabled = 2131558483;
        public static final int common_plus_signin_btn_text_light_focused = 2131558484;
        public static final int common_plus_signin_btn_text_light_pressed = 2131558485;
        public static final int default_circle_indicator_fill_color = 2131558486;
        public static final int default_circle_indicator_page_color = 2131558487;
        public static final int default_circle_indicator_stroke_color = 2131558488;
        public static final int default_line_indicator_selected_color = 2131558489;
        public static final int default_line_indicator_unselected_color = 2131558490;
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
        public static final int dialog_error_body = 2131558504;
        public static final int dialog_error_header = 2131558505;
        public static final int dialog_error_separator = 2131558506;
        public static final int dialog_info_body = 2131558507;
        public static final int dialog_info_header = 2131558508;
        public static final int dialog_info_separator = 2131558509;
        public static final int dialog_warning_body = 2131558510;
        public static final int dialog_warning_header = 2131558511;
        public static final int dialog_warning_separator = 2131558512;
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
        public static final int switch_thumb_material_dark = 2131558575;
        public static final int switch_thumb_material_light = 2131558576;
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
        public static final int vpi__dark_theme = 2131558577;
        public static final int vpi__light_theme = 2131558578;
    }

    /**
     * Resource IDs for views and other id entries, one int per name. Each value packs three fields as
     * 0xPPTTEEEE: a package byte, a resource type byte and a 16-bit entry index. Package 0x7F is the
     * app's own package, as opposed to 0x01 for the platform. Every value in this class starts with
     * 0x7F0E, so they all share one type and differ only in the entry index.
     */
    public static final class id {
    	/**
    	 * Worked example: 2131624139 is 0x7F0E00CB, which is package 0x7F, type 0x0E and entry 0xCB
    	 * (203). The order of the fields follows the names, not the entry indexes.
    	 */
    	public final static int accept = 2131624139;
    	/**
    	 * Every field here is a static final int, so it is a compile-time constant. javac copies the
    	 * number into each class that reads it. A class compiled against an older table keeps the old
    	 * number and can resolve to a different view, so readers must be rebuilt together with this
    	 * table.
    	 */
    	public final static int acceptAction = 2131624108;
    	public final static int action0 = 2131624210;
    	public final static int action_bar = 2131624064;
    	/**
    	 * This is the lowest value in the class, 2131623936 = 0x7F0E0000, entry 0.
    	 */
    	public final static int action_bar_activity_content = 2131623936;
    	public final static int action_bar_container = 2131624063;
    	public final static int action_bar_root = 2131624059;
    	public final static int action_bar_spinner = 2131623937;
    	public final static int action_bar_subtitle = 2131624033;
    	public final static int action_bar_title = 2131624032;
    	public final static int action_context_bar = 2131624065;
    	public final static int action_divider = 2131624214;
    	public final static int action_menu_divider = 2131623938;
    	public final static int action_menu_presenter = 2131623939;
    	public final static int action_mode_bar = 2131624061;
    	public final static int action_mode_bar_stub = 2131624060;
    	public final static int action_mode_close_button = 2131624034;
    	public final static int actions = 2131624092;
    	public final static int activitiesGridView = 2131624222;
    	public final static int activity_chooser_view_content = 2131624035;
    	public final static int add_friend = 2131624265;
    	public final static int adjust_height = 2131623995;
    	public final static int adjust_width = 2131623996;
    	public final static int alertTitle = 2131624047;
    	public final static int always = 2131624000;
    	public final static int auto = 2131624008;
    	public final static int automatic = 2131624027;
    	public final static int avatar = 2131624094;
    	/**
    	 * back_to_game and backToGame are two separate ids with different values (2131624263 and
    	 * 2131624244). A lookup with one will not find a view tagged with the other.
    	 */
    	public final static int back_to_game = 2131624263;
    	public final static int backToGame = 2131624244;
    	public final static int backgroundAvatar = 2131624223;
    	public final static int beginning = 2131623993;
    	public final static int black = 2131623947;
    	public final static int body = 2131624121;
    	public final static int bottom = 2131623973;
    	public final static int box_count = 2131624024;
    	public final static int bundlePriceInAxcash = 2131624116;
    	public final static int bundlePriceInMoney = 2131624113;
    	public final static int button = 2131624025;
    	public final static int buttonPanel = 2131624042;
    	public final static int buyWithAxcash = 2131624117;
    	public final static int buyWithAxcashBox = 2131624115;
    	public final static int buyWithGoogle = 2131624114;
    	public final static int buyWithGoogleBox = 2131624112;
    	public final static int cancel_action = 2131624211;
    	/**
    	 * cancelAction (2131624107) and cancel_action (2131624211) are distinct entries. The same
    	 * applies to accept/acceptAction above: the spelling picks the entry.
    	 */
    	public final static int cancelAction = 2131624107;
    	public final static int center = 2131623974;
    	public final static int center_horizontal = 2131623975;
    	public final static int center_vertical = 2131623976;
    	public final static int checkbox = 2131624056;
    	public final static int chronometer = 2131624217;
    	public final static int clip_horizontal = 2131623988;
    	public final static int clip_vertical = 2131623989;
    	public final static int collapseActionView = 2131624001;
    	/**
    	 * Names prefixed com_facebook_ still take an entry in this package's 0x7F0E table. For
    	 * example, 2131624079 is 0x7F0E008F, entry 143. Code in this package reaches them through
    	 * these constants like any other id.
    	 */
    	public final static int com_facebook_body_frame = 2131624081;
    	public final static int com_facebook_button_xout = 2131624083;
    	public final static int com_facebook_fragment_container = 2131624079;
    	public final static int com_facebook_login_activity_progress_bar = 2131624080;
    	public final static int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624085;
    	public final static int com_facebook_tooltip_bubble_view_text_body = 2131624084;
    	public final static int com_facebook_tooltip_bubble_view_top_pointer = 2131624082;
    	public final static int communityList = 2131624087;
    	public final static int contentPanel = 2131624048;
    	public final static int country = 2131624239;
    	public final static int currentBalance = 2131624110;
    	public final static int custom = 2131624054;
    	public final static int customPanel = 2131624053;
    	public final static int customTip = 2131624124;
    	public final static int dark = 2131624009;
    	public final static int dark_blue = 2131623948;
    	public final static int decor_content_parent = 2131624062;
    	public final static int default_activity_button = 2131624038;
    	public final static int description = 2131624093;
    	public final static int design_menu_item_action_area = 2131624101;
    	public final static int design_menu_item_action_area_stub = 2131624100;
    	public final static int design_menu_item_text = 2131624099;
    	public final static int design_navigation_view = 2131624098;
    	public final static int disableHome = 2131623959;
    	public final static int dismiss = 2131624109;
    	public final static int display_always = 2131624028;
    	public final static int done = 2131624197;
    	public final static int downloadAction = 2131624118;
    	public final static int drawerLayout = 2131624204;
    	public final static int edit_query = 2131624066;
    	public final static int email = 2131624250;
    	public final static int emailOrUsername = 2131624236;
    	public final static int emptyFeaturedListMessage = 2131624168;
    	public final static int emptyListMessage = 2131624088;
    	public final static int emptyPopularListMessage = 2131624173;
    	public final static int emptyRandomListMessage = 2131624178;
    	public final static int end = 2131623977;
    	public final static int end_padder = 2131624221;
    	public final static int enterAlways = 2131623966;
    	public final static int enterAlwaysCollapsed = 2131623967;
    	public final static int errorMessage = 2131624134;
    	public final static int errorScreen = 2131624133;
    	public final static int exitUntilCollapsed = 2131623968;
    	public final static int expand_activities_button = 2131624036;
    	public final static int expanded_menu = 2131624055;
    	public final static int extraMessage = 2131624106;
    	public final static int facebook = 2131624200;
    	public final static int featuredSection = 2131624164;
    	public final static int featuredSectionGallery = 2131624167;
    	public final static int featuredSectionIndicator = 2131624166;
    	public final static int featuredSectionRecyclerView = 2131624175;
    	public final static int featuredSectionTitle = 2131624165;
    	public final static int fill = 2131623990;
    	public final static int fill_horizontal = 2131623991;
    	public final static int fill_vertical = 2131623978;
    	public final static int fixed = 2131624011;
    	public final static int friendAvatar0 = 2131624182;
    	public final static int friendAvatar1 = 2131624183;
    	public final static int friendId = 2131624104;
    	public final static int friendRecyclerView = 2131624156;
    	public final static int friendsListView = 2131624138;
    	public final static int friendsLoader = 2131624160;
    	public final static int friendsSection = 2131624154;
    	public final static int friendsTitle = 2131624155;
    	public final static int fullDescription = 2131624152;
    	public final static int game = 2131624235;
    	/**
    	 * game0 to game3 hold consecutive values 2131624191 to 2131624194, entries 0xFF to 0x102.
    	 * gameThumb0 to gameThumb3 sit just below them at 0xFB to 0xFE. Each is still its own
    	 * constant, and the spacing comes only from how the table was generated.
    	 */
    	public final static int game0 = 2131624191;
    	public final static int game1 = 2131624192;
    	public final static int game2 = 2131624193;
    	public final static int game3 = 2131624194;
    	public final static int gameContainer = 2131624206;
    	public final static int gameGenres = 2131624147;
    	public final static int gameThumb = 2131624090;
    	public final static int gameThumb0 = 2131624187;
    	public final static int gameThumb1 = 2131624188;
    	public final static int gameThumb2 = 2131624189;
    	public final static int gameThumb3 = 2131624190;
    	public final static int gameTitle = 2131624195;
    	public final static int gamesFilterSpinner = 2131624260;
    	public final static int gamesGridView = 2131624163;
    	public final static int google = 2131624201;
    	public final static int googlePlayLink = 2131624145;
    	public final static int gray = 2131623949;
    	public final static int green = 2131623950;
    	public final static int guest = 2131624203;
    	public final static int guestLayout = 2131624240;
    	public final static int header = 2131624102;
    	public final static int headerCountry = 2131624225;
    	public final static int headerRatingBar = 2131624226;
    	public final static int headerUsername = 2131624224;
    	public final static int home = 2131623940;
    	public final static int homeAsUp = 2131623960;
    	public final static int horizontal = 2131624016;
    	public final static int hybrid = 2131623997;
    	public final static int icon = 2131624040;
    	public final static int icon_only = 2131624005;
    	public final static int ifRoom = 2131624002;
    	public final static int image = 2131624037;
    	public final static int imagesGallery = 2131624149;
    	public final static int imagesIndicator = 2131624150;
    	public final static int info = 2131624220;
    	public final static int inline = 2131624026;
    	public final static int item_touch_helper_previous_elevation = 2131623941;
    	public final static int large = 2131624030;
    	public final static int left = 2131623979;
    	public final static int light = 2131624010;
    	public final static int light_blue = 2131623951;
    	public final static int line1 = 2131624215;
    	public final static int line3 = 2131624219;
    	public final static int linkToProfile = 2131624132;
    	public final static int listMode = 2131623956;
    	public final static int list_item = 2131624039;
    	public final static int loader = 2131624105;
    	public final static int login = 2131624247;
    	public final static int logo = 2131624198;
    	public final static int media_actions = 2131624213;
    	public final static int menuList = 2131624242;
    	public final static int messenger = 2131624264;
    	public final static int messenger_send_button = 2131624209;
    	public final static int middle = 2131623994;
    	public final static int middleSection = 2131624169;
    	public final static int middleSectionRecyclerView = 2131624177;
    	public final static int middleSectionTitle = 2131624176;
    	public final static int mini = 2131623992;
    	public final static int moreFriends = 2131624157;
    	public final static int moreFriendsLoader = 2131624158;
    	public final static int multiply = 2131623983;
    	public final static int nameAbbreviation = 2131624144;
    	public final static int navigation_header_container = 2131624097;
    	public final static int never = 2131624003;
    	public final static int never_display = 2131624029;
    	public final static int noActivities = 2131624234;
    	public final static int noFriends = 2131624159;
    	public final static int noMenuItems = 2131624243;
    	public final static int noPlayingGames = 2131624231;
    	public final static int none = 2131623961;
    	public final static int normal = 2131623957;
    	public final static int notLoggedIn = 2131624172;
    	public final static int notification = 2131624245;
    	public final static int notifier = 2131624259;
    	public final static int numberOfPlayers = 2131624148;
    	public final static int offerwallDescription = 2131624257;
    	public final static int offerwallTitle = 2131624256;
    	public final static int open_graph = 2131624021;
    	public final static int orange = 2131623952;
    	public final static int page = 2131624022;
    	public final static int panoramic = 2131624018;
    	public final static int parallax = 2131623971;
    	public final static int parentPanel = 2131624044;
    	public final static int password = 2131624246;
    	public final static int pendingFriendsListView = 2131624141;
    	public final static int pin = 2131623972;
    	public final static int platform = 2131624091;
    	public final static int playVideo = 2131624162;
    	public final static int player_view = 2131624261;
    	public final static int playingGamesRecyclerView = 2131624230;
    	public final static int playingGamesSection = 2131624228;
    	public final static int playingGamesTitle = 2131624229;
    	public final static int popularGame = 2131624180;
    	public final static int popularGameSubtitle = 2131624184;
    	public final static int popularGameThumb = 2131624181;
    	public final static int popularSection = 2131624170;
    	public final static int popularSectionListView = 2131624174;
    	public final static int popularSectionRecyclerView = 2131624179;
    	public final static int popularSectionTitle = 2131624171;
    	public final static int profileLayout = 2131624238;
    	public final static int progress_circular = 2131623942;
    	public final static int progress_horizontal = 2131623943;
    	public final static int purple = 2131623953;
    	public final static int radio = 2131624058;
    	public final static int rateAction = 2131624119;
    	public final static int ratingBar = 2131624146;
    	public final static int recentActivitiesSection = 2131624232;
    	public final static int recentActivitiesTitle = 2131624233;
    	public final static int recoverPassword = 2131624248;
    	public final static int red = 2131623954;
    	public final static int redeem = 2131624111;
    	public final static int reject = 2131624140;
    	/**
    	 * This is the highest value, 2131624267 = 0x7F0E014B, entry 331. Counting entry 0, that makes
    	 * 332 ids, which matches the 332 fields, so no index between 0 and 331 is skipped.
    	 */
    	public final static int remove_friend = 2131624267;
    	public final static int repeatPassword = 2131624251;
    	public final static int result = 2131624131;
    	public final static int retry = 2131624135;
    	public final static int right = 2131623980;
    	public final static int root = 2131624086;
    	public final static int rootView = 2131624089;
    	public final static int satellite = 2131623998;
    	public final static int screen = 2131623984;
    	public final static int screenshot = 2131624161;
    	public final static int scroll = 2131623969;
    	public final static int scrollIndicatorDown = 2131624052;
    	public final static int scrollIndicatorUp = 2131624049;
    	public final static int scrollView = 2131624050;
    	public final static int scrollable = 2131624012;
    	public final static int sdk_info = 2131624262;
    	public final static int searchBox = 2131624130;
    	public final static int search_badge = 2131624068;
    	public final static int search_bar = 2131624067;
    	public final static int search_button = 2131624069;
    	public final static int search_close_btn = 2131624074;
    	public final static int search_edit_frame = 2131624070;
    	public final static int search_go_btn = 2131624076;
    	public final static int search_mag_icon = 2131624071;
    	public final static int search_plate = 2131624072;
    	public final static int search_src_text = 2131624073;
    	public final static int search_user = 2131624266;
    	public final static int search_voice_btn = 2131624077;
    	public final static int section = 2131624185;
    	public final static int sectionTitle = 2131624186;
    	public final static int section_label = 2131624137;
    	public final static int seeAllFriends = 2131624227;
    	public final static int seeMoreButton = 2131624153;
    	public final static int seeOfferWall = 2131624255;
    	public final static int seeVideo = 2131624252;
    	public final static int select_dialog_listview = 2131624078;
    	public final static int send = 2131624237;
    	public final static int separator = 2131624103;
    	public final static int shareAction = 2131624120;
    	public final static int shortDescription = 2131624151;
    	public final static int shortcut = 2131624057;
    	public final static int showCustom = 2131623962;
    	public final static int showHome = 2131623963;
    	public final static int showTitle = 2131623964;
    	public final static int sideMenu = 2131624208;
    	public final static int signIn = 2131624241;
    	public final static int signUp = 2131624199;
    	public final static int signUpAxeso = 2131624249;
    	public final static int small = 2131624031;
    	public final static int snackbar_action = 2131624096;
    	public final static int snackbar_text = 2131624095;
    	public final static int snap = 2131623970;
    	public final static int spacer = 2131624043;
    	public final static int split_action_bar = 2131623944;
    	public final static int squared = 2131624019;
    	public final static int src_atop = 2131623985;
    	public final static int src_in = 2131623986;
    	public final static int src_over = 2131623987;
    	public final static int standard = 2131624006;
    	public final static int start = 2131623981;
    	public final static int status_bar_latest_event_content = 2131624212;
    	public final static int submit_area = 2131624075;
    	public final static int suggestion1 = 2131624126;
    	public final static int suggestion2 = 2131624127;
    	public final static int suggestion3 = 2131624128;
    	public final static int suggestion4 = 2131624129;
    	public final static int suggestions = 2131624125;
    	public final static int tabLayout = 2131624142;
    	public final static int tabMode = 2131623958;
    	public final static int terrain = 2131623999;
    	public final static int text = 2131624196;
    	public final static int text2 = 2131624218;
    	public final static int textSpacerNoButtons = 2131624051;
    	public final static int textView = 2131624136;
    	public final static int time = 2131624216;
    	public final static int tips = 2131624123;
    	public final static int title = 2131624041;
    	public final static int toolbar = 2131624205;
    	public final static int title_template = 2131624046;
    	public final static int top = 2131623982;
    	public final static int topPanel = 2131624045;
    	public final static int triangle = 2131624014;
    	public final static int ultrapanavision = 2131624020;
    	public final static int underline = 2131624015;
    	public final static int unknown = 2131624023;
    	public final static int up = 2131623945;
    	public final static int useLogo = 2131623965;
    	public final static int username = 2131624122;
    	public final static int vertical = 2131624017;
    	public final static int videoDescription = 2131624254;
    	public final static int videoTitle = 2131624253;
    	public final static int viewPager = 2131624143;
    	public final static int view_offset_helper = 2131623946;
    	public final static int webView = 2131624258;
    	public final static int wide = 2131624007;
    	public final static int withText = 2131624004;
    	public final static int wrap_content = 2131624013;
    	public final static int galdano = 2131624202;
    	public final static int galdanoContainer = 2131624207;
    	public final static int yellow = 2131623955;
    	public final static int sow_game_fragement = 2131624268;
    }

    /**
     * These are IDs of integer resources, not the integers themselves. The stored number is read at
     * run time with Resources.getInteger(id) and can vary with device configuration. All of them share
     * the prefix 0x7F0C: 2131492864 = 0x7F0C0000 (entry 0) through 2131492878 = 0x7F0C000E (entry 14),
     * giving 15 entries.
     */
    public static final class integer {
    	public final static int abc_config_activityDefaultDur = 2131492868;
    	public final static int abc_config_activityShortDur = 2131492869;
    	public final static int abc_max_action_buttons = 2131492866;
    	public final static int animation_duration = 2131492870;
    	public final static int cancel_button_image_alpha = 2131492871;
    	public final static int default_circle_indicator_orientation = 2131492872;
    	public final static int default_title_indicator_footer_indicator_style = 2131492873;
    	public final static int default_title_indicator_line_position = 2131492874;
    	public final static int default_underline_indicator_fade_delay = 2131492875;
    	public final static int default_underline_indicator_fade_length = 2131492876;
    	public final static int design_snackbar_text_max_lines = 2131492867;
    	public final static int games_by_filter_num_columns = 2131492864;
    	public final static int google_play_services_version = 2131492877;
    	public final static int profile_activities_num_columns = 2131492865;
    	public final static int status_bar_notification_info_maxnum = 2131492878;
    }

    /**
     * Layout resource IDs use type byte 0x03. 2130903040 = 0x7F030000 is entry 0 and 2130903152 =
     * 0x7F030070 is entry 112, so there are 113 layouts with no gaps. Each is passed to setContentView
     * or LayoutInflater.inflate to build a view tree. The ids of views inside those trees live in
     * R$id, not here.
     */
    public static final class layout {
    	/**
    	 * Like the other fields, this is a compile-time constant that javac copies into every class
    	 * reading it. After the table is regenerated, each reader must be recompiled, or it keeps
    	 * inflating whatever layout now holds the old number.
    	 */
    	public final static int abc_action_bar_title_item = 2130903040;
    	public final static int abc_action_bar_up_container = 2130903041;
    	public final static int abc_action_bar_view_list_nav_layout = 2130903042;
    	public final static int abc_action_menu_item_layout = 2130903043;
    	public final static int abc_action_menu_layout = 2130903044;
    	public final static int abc_action_mode_bar = 2130903045;
    	public final static int abc_action_mode_close_item_material = 2130903046;
    	public final static int abc_activity_chooser_view = 2130903047;
    	public final static int abc_activity_chooser_view_list_item = 2130903048;
    	public final static int abc_alert_dialog_button_bar_material = 2130903049;
    	public final static int abc_alert_dialog_material = 2130903050;
    	public final static int abc_dialog_title_material = 2130903051;
    	public final static int abc_expanded_menu_layout = 2130903052;
    	public final static int abc_list_menu_item_checkbox = 2130903053;
    	public final static int abc_list_menu_item_icon = 2130903054;
    	public final static int abc_list_menu_item_layout = 2130903055;
    	public final static int abc_list_menu_item_radio = 2130903056;
    	public final static int abc_popup_menu_item_layout = 2130903057;
    	public final static int abc_screen_content_include = 2130903058;
    	public final static int abc_screen_simple = 2130903059;
    	public final static int abc_screen_simple_overlay_action_mode = 2130903060;
    	public final static int abc_screen_toolbar = 2130903061;
    	public final static int abc_search_dropdown_item_icons_2line = 2130903062;
    	public final static int abc_search_view = 2130903063;
    	public final static int abc_select_dialog_material = 2130903064;
    	public final static int com_facebook_activity_layout = 2130903065;
    	public final static int com_facebook_login_fragment = 2130903066;
    	public final static int com_facebook_tooltip_bubble = 2130903067;
    	public final static int community = 2130903068;
    	public final static int community_list_item_left = 2130903069;
    	public final static int community_list_item_right = 2130903070;
    	public final static int design_layout_snackbar = 2130903071;
    	public final static int design_layout_snackbar_include = 2130903072;
    	public final static int design_layout_tab_icon = 2130903073;
    	public final static int design_layout_tab_text = 2130903074;
    	public final static int design_menu_item_action_area = 2130903075;
    	public final static int design_navigation_item = 2130903076;
    	public final static int design_navigation_item_header = 2130903077;
    	public final static int design_navigation_item_separator = 2130903078;
    	public final static int design_navigation_item_subheader = 2130903079;
    	public final static int design_navigation_menu = 2130903080;
    	public final static int design_navigation_menu_item = 2130903081;
    	public final static int dialog_add_friend = 2130903082;
    	public final static int dialog_buy_bundle = 2130903083;
    	public final static int dialog_community_actions = 2130903084;
    	public final static int dialog_info = 2130903085;
    	public final static int dialog_name_picker = 2130903086;
    	public final static int dialog_search_user = 2130903087;
    	public final static int error_screen = 2130903088;
    	public final static int fake = 2130903089;
    	public final static int fake_game = 2130903090;
    	public final static int fragment_main = 2130903091;
    	public final static int friends = 2130903092;
    	public final static int friends_list_item = 2130903093;
    	public final static int friends_pending_list_item = 2130903094;
    	public final static int friends_pending_requests = 2130903095;
    	public final static int friends_tabs = 2130903096;
    	public final static int game_data = 2130903097;
    	public final static int game_data_screenshot = 2130903098;
    	public final static int game_tabs = 2130903099;
    	public final static int games = 2130903100;
    	public final static int games_grid = 2130903101;
    	public final static int games_horizontal_list_item = 2130903102;
    	public final static int games_overview_header = 2130903103;
    	public final static int games_overview_list = 2130903104;
    	public final static int games_popular_list_item = 2130903105;
    	public final static int games_section_generic = 2130903106;
    	public final static int games_section_played_by_friends = 2130903107;
    	public final static int games_vertical_list_item = 2130903108;
    	public final static int input = 2130903109;
    	public final static int landing = 2130903110;
    	public final static int landing_buttons = 2130903111;
    	public final static int main = 2130903112;
    	/**
    	 * The six messenger_button_send_* layouts are separate entries, 0x7F030049 through 0x7F03004E.
    	 * Choosing a variant means passing a different constant, not a parameter.
    	 */
    	public final static int messenger_button_send_blue_large = 2130903113;
    	public final static int messenger_button_send_blue_round = 2130903114;
    	public final static int messenger_button_send_blue_small = 2130903115;
    	public final static int messenger_button_send_white_large = 2130903116;
    	public final static int messenger_button_send_white_round = 2130903117;
    	public final static int messenger_button_send_white_small = 2130903118;
    	public final static int notification_media_action = 2130903119;
    	public final static int notification_media_cancel_action = 2130903120;
    	public final static int notification_template_big_media = 2130903121;
    	public final static int notification_template_big_media_narrow = 2130903122;
    	public final static int notification_template_lines = 2130903123;
    	public final static int notification_template_media = 2130903124;
    	public final static int notification_template_part_chronometer = 2130903125;
    	public final static int notification_template_part_time = 2130903126;
    	public final static int profile_activity_item = 2130903127;
    	public final static int profile_friend_item = 2130903128;
    	public final static int profile_grid = 2130903129;
    	public final static int profile_header = 2130903130;
    	public final static int profile_playing_game_item = 2130903131;
    	public final static int recover_password = 2130903132;
    	public final static int recover_password_buttons = 2130903133;
    	public final static int select_dialog_item_material = 2130903134;
    	public final static int select_dialog_multichoice_material = 2130903135;
    	public final static int select_dialog_singlechoice_material = 2130903136;
    	public final static int separator_empty_space = 2130903137;
    	public final static int separator_gray_line = 2130903138;
    	public final static int side_menu = 2130903139;
    	public final static int side_menu_item = 2130903140;
    	public final static int signin_axeso = 2130903141;
    	public final static int signin_buttons = 2130903142;
    	public final static int signup_axeso = 2130903143;
    	public final static int signup_axeso_buttons = 2130903144;
    	public final static int splash = 2130903145;
    	public final static int supersonic = 2130903146;
    	public final static int support_simple_spinner_dropdown_item = 2130903147;
    	public final static int webview = 2130903148;
    	public final static int galdano_button = 2130903149;
    	public final static int galdano_toolbar = 2130903150;
    	public final static int galdano_toolbar_spinner_item = 2130903151;
    	public final static int youtube_player = 2130903152;
    	public final static int android_splash_activity = 2130903153;
    	public final static int android_starter_activity = 2130903154;
    }

    /**
     * Menu resource IDs for MenuInflater.inflate, with type byte 0x0F. 2131689472 = 0x7F0F0000 is
     * entry 0, and the five menus run through entry 4.
     */
    public static final class menu {
    	public final static int menu_about = 2131689472;
    	public final static int menu_back_to_game = 2131689473;
    	public final static int menu_community = 2131689474;
    	public final static int menu_friends = 2131689475;
    	public final static int menu_profile = 2131689476;
    }

    /**
     * This ID is passed to Resources.getQuantityString(id, count), which picks the plural form from
     * count. 2131230720 = 0x7F080000.
     */
    public static final class plurals {
    	public final static int games_two_friends_and_others_are_playing_this_game = 2131230720;
    }

    /**
     * This ID is passed to Resources.openRawResource to read the file's bytes unchanged. 2131099648 =
     * 0x7F060000, entry 0.
     */
    public static final class raw {
    	public final static int gtm_analytics = 2131099648;
    }

    public static final class drawable {
    	public final static int ic_launcher = 2130837507;
    	public final static int ic_stat_notify = 2130837512;
    }

    public static final class string {
    	public final static int app_id = 2131165478;
    }
}
