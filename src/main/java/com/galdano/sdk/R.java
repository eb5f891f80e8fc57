package com.galdano.sdk;

public final class R {
    public static final class anim {
        public static final int pop_in_left = 2130771968;
        public static final int pop_out_left = 2130771969;
        public static final int slide_in_left = 2130771970;
        public static final int slide_out_left = 2130771971;
    }

    public static final class drawable {
        public static final int ic_about = 2130837504;
        public static final int ic_community = 2130837505;
        public static final int ic_game = 2130837506;
        public static final int ic_launcher = 2130837507;
        public static final int ic_logout = 2130837508;
        public static final int ic_messenger = 2130837509;
        public static final int ic_news = 2130837510;
        public static final int ic_notification = 2130837511;
        public static final int ic_stat_notify = 2130837512;
        public static final int img_placeholder_head = 2130837513;
    }

    /**
     * Integer resource IDs for colors, one field per entry. A value is only meaningful against the
     * resource table packaged with the same build, so these numbers must never be hand-edited or
     * reused across builds. Each ID follows the Android layout: top byte is the package, next byte is
     * the type, and the low 16 bits are the entry index. For example, 2131558400 is 0x7F0D0000,
     * meaning package 0x7F, type 0x0D, entry 0.
     */
    public static final class color {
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

    /**
     * Integer resource IDs for dimensions, in the same package, type and entry layout as the color
     * IDs. 2131361792 is 0x7F0A0000, meaning type 0x0A, entry 0. Passing an ID that is absent from the
     * packaged table to a Resources lookup raises Resources.NotFoundException.
     */
    public static final class dimen {
        /**
         * Literal values here are inlined into any class that reads them at compile time. After a
         * change, those classes need recompiling to see the new ID.
         */
        public static final int abc_action_bar_content_inset_material = 2131361811;
        /**
         * IDs are not in declaration order. This entry sits at 2131361796, below the field declared
         * before it at 2131361811.
         */
        public static final int abc_action_bar_default_height_material = 2131361796;
        public static final int abc_action_bar_default_padding_end_material = 2131361812;
        public static final int abc_action_bar_default_padding_start_material = 2131361813;
        public static final int abc_action_bar_progress_bar_size = 2131361797;
        public static final int abc_action_bar_stacked_max_height = 2131361854;
        public static final int abc_action_bar_stacked_tab_max_width = 2131361855;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361856;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131361857;
        public static final int abc_action_button_min_height_material = 2131361858;
        public static final int abc_action_button_min_width_material = 2131361859;
        public static final int abc_action_button_min_width_overflow_material = 2131361860;
        /**
         * This is the lowest dimension ID shown, 2131361792, entry 0 of the type.
         */
        public static final int abc_alert_dialog_button_bar_height = 2131361792;
        public static final int abc_button_inset_horizontal_material = 2131361861;
        public static final int abc_button_inset_vertical_material = 2131361862;
        public static final int abc_button_padding_horizontal_material = 2131361863;
        public static final int abc_button_padding_vertical_material = 2131361864;
        public static final int abc_config_prefDialogWidth = 2131361803;
        public static final int abc_control_corner_material = 2131361865;
        public static final int abc_control_inset_material = 2131361866;
        public static final int abc_control_padding_material = 2131361867;
        public static final int abc_dialog_list_padding_vertical_material = 2131361868;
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
        public static final int padding_left = 2131361801;
        public static final int padding_right = 2131361802;
        /**
         * Upper-case names are kept as they stand. Code elsewhere refers to them by exactly these
         * spellings, so renaming one breaks every reference.
         */
        public static final int COMMUNITY_PADDING_LEFT = 2131361793;
        public static final int COMMUNITY_PADDING_RIGHT = 2131361794;
        public static final int PROFILE_HEADER_HEIGHT = 2131361795;
        public static final int GAME_GALLERY_HEIGHT = 2131361826;
        public static final int HEADER_USER_AVATAR_HEIGHT = 2131361827;
        public static final int GAME_THUMBNAIL_HEIGHT = 2131361842;
        public static final int GAME_THUMBNAIL_HEIGHT_FAKE = 2131361843;

        public static final int ACTIVITY_AVATAR_HEIGHT = 2131361831;

        public static final int BUNDLE_PAYMENT_TYPE_HEIGHT = 2131361832;

        public static final int BUNDLE_PRICE_HEIGHT = 2131361833;

        public static final int BUTTON_BOTTOM_HEIGHT = 2131361834;

        public static final int BUTTON_CORNER_RADIUS = 2131361835;

        public static final int DIALOG_BODY_MIN_HEIGHT = 2131361836;

        public static final int DIALOG_TITLE_HEIGHT = 2131361837;

        public static final int FEATURED_GAMES_HEIGHT = 2131361838;

        public static final int FIELDS_WIDTH = 2131361839;

        public static final int FRIEND_AVATAR_HEIGHT = 2131361840;

        public static final int GAME_AVATAR_HEIGHT = 2131361841;

        public static final int HEADER_USER_NAME_HEIGHT = 2131361844;

        public static final int INPUT_FIELD_HEIGHT = 2131361845;

        public static final int INPUT_SMALL_FIELD_HEIGHT = 2131361846;

        public static final int LOADER_SIZE = 2131361847;

        public static final int LOADER_SMALL_SIZE = 2131361848;

        public static final int SEPARATOR = 2131361849;
        public static final int SEPARATOR_THICK = 2131361850;
        public static final int SIDE_MENU_ITEM_SIZE = 2131361828;
        public static final int SIDE_MENU_NOTIFICATION_SIZE = 2131361829;
        public static final int GALDANO_MENU_BUTTON_NOTIFICATION_SIZE = 2131361830;
        public static final int COMMUNITY_AVATAR_HEIGHT = 2131361823;
        public static final int COMMUNITY_PLATFORM_HEIGHT = 2131361824;
        public static final int COMMUNITY_ROW_HEIGHT = 2131361825;
        /**
         * The space fields run from 2131361962 to 2131361971. The single missing step, 2131361969,
         * belongs to space_micro, which is assigned in the static block.
         */
        public static final int space_2xl = 2131361962;
        public static final int space_3xl = 2131361963;
        public static final int space_4xl = 2131361964;
        public static final int space_5xl = 2131361965;
        public static final int space_6xl = 2131361966;
        public static final int space_large = 2131361967;
        public static final int space_medium = 2131361968;
        /**
         * This is a blank final set in the static block, so it is read at run time and cannot serve as
         * a switch case label. Its value 2131361969 is 0x7F0A00B1, entry 177 of the type.
         */
        public static final int space_micro;
        public static final int space_small = 2131361970;
        public static final int space_xl = 2131361971;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131361851;
        public static final int abc_action_bar_overflow_padding_end_material = 2131361852;
        public static final int abc_action_bar_overflow_padding_start_material = 2131361853;
        public static final int abc_dialog_fixed_height_major = 2131361804;
        public static final int abc_dialog_fixed_height_minor = 2131361805;
        public static final int abc_dialog_fixed_width_major = 2131361806;
        public static final int abc_dialog_fixed_width_minor = 2131361807;
        public static final int abc_dialog_min_width_major = 2131361808;
        public static final int abc_dialog_min_width_minor = 2131361809;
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
        /**
         * The three line-indicator widths take the entries 2131361922 to 2131361924. These fall
         * between the circle-indicator stroke width at 2131361921 and the title-indicator clip padding
         * at 2131361925.
         */
        public static final int default_line_indicator_gap_width;
        public static final int default_line_indicator_line_width;
        public static final int default_line_indicator_stroke_width;
        /**
         * This continues at 2131361925, right after the three static-block entries. Moving any of
         * those three to a literal would need the same numbers to keep the sequence unbroken.
         */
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

        static {
            // Each blank final must be assigned exactly once here. Omitting or repeating an assignment
            // is a compile error. These values must not collide with any literal above.
            default_line_indicator_gap_width = 2131361922;
            default_line_indicator_line_width = 2131361923;
            default_line_indicator_stroke_width = 2131361924;
            // The largest dimension ID shown is 2131361971, for space_xl, so no entry in this class
            // reaches past 0x7F0A00B3.
            space_micro = 2131361969;
        }
    }

    /**
     * Every field is a static final int with a constant initializer, so Java copies the number into
     * each class that reads it when that class is compiled. If a value here changes, callers that were
     * already compiled keep the old number until they are recompiled. A stale number passed to
     * findViewById finds a different view, or returns null if nothing carries it.
     */
    public static final class id {
        /**
         * Declaration order carries no meaning. The numbers are not sorted by name or by position:
         * featuredSection (2131624164) is listed before action0 (2131624210), and
         * action_bar_activity_content holds the smallest value shown, 2131623936. Look entries up by
         * name, never by where they sit in this class.
         */
        public static final int featuredSection = 2131624164;
        public static final int action0 = 2131624210;
        public static final int action_bar = 2131624064;
        public static final int action_bar_activity_content = 2131623936;
        public static final int action_bar_container = 2131624063;
        public static final int action_bar_root = 2131624059;
        public static final int action_bar_spinner = 2131623937;
        public static final int action_bar_subtitle = 2131624033;
        public static final int action_bar_title = 2131624032;
        public static final int action_context_bar = 2131624065;
        public static final int action_divider = 2131624214;
        public static final int action_menu_divider = 2131623938;
        public static final int action_menu_presenter = 2131623939;
        public static final int action_mode_bar = 2131624061;
        public static final int action_mode_bar_stub = 2131624060;
        public static final int action_mode_close_button = 2131624034;
        public static final int activity_chooser_view_content = 2131624035;
        public static final int adjust_height = 2131623995;
        public static final int adjust_width = 2131623996;
        public static final int alertTitle = 2131624047;
        public static final int automatic = 2131624027;
        /**
         * auto (2131624008) and automatic (2131624027) are distinct ids. Using one in place of the
         * other refers to a different entry even though the names look alike.
         */
        public static final int auto = 2131624008;
        public static final int beginning = 2131623993;
        public static final int black = 2131623947;
        public static final int bottom = 2131623973;
        public static final int box_count = 2131624024;
        public static final int buttonPanel = 2131624042;
        public static final int cancel_action = 2131624211;
        public static final int center = 2131623974;
        public static final int center_horizontal = 2131623975;
        public static final int center_vertical = 2131623976;
        public static final int checkbox = 2131624056;
        public static final int chronometer = 2131624217;
        public static final int clip_horizontal = 2131623988;
        public static final int clip_vertical = 2131623989;
        public static final int collapseActionView = 2131624001;
        public static final int com_facebook_body_frame = 2131624081;
        public static final int com_facebook_button_xout = 2131624083;
        public static final int com_facebook_fragment_container = 2131624079;
        public static final int com_facebook_login_activity_progress_bar = 2131624080;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624085;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131624084;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131624082;
        public static final int contentPanel = 2131624048;
        public static final int custom = 2131624054;
        public static final int customPanel = 2131624053;
        public static final int dark = 2131624009;
        public static final int dark_blue = 2131623948;
        public static final int decor_content_parent = 2131624062;
        public static final int default_activity_button = 2131624038;
        public static final int description = 2131624093;
        public static final int design_menu_item_action_area = 2131624101;
        public static final int design_menu_item_action_area_stub = 2131624100;
        public static final int design_menu_item_text = 2131624099;
        public static final int design_navigation_view = 2131624098;
        public static final int display_always = 2131624028;
        public static final int edit_query = 2131624066;
        public static final int end = 2131623977;
        public static final int end_padder = 2131624221;
        public static final int enterAlways = 2131623966;
        public static final int enterAlwaysCollapsed = 2131623967;
        public static final int exitUntilCollapsed = 2131623968;
        public static final int expand_activities_button = 2131624036;
        public static final int expanded_menu = 2131624055;
        public static final int fill = 2131623990;
        public static final int fill_horizontal = 2131623991;
        public static final int fill_vertical = 2131623978;
        public static final int fixed = 2131624011;
        /**
         * game0 through game3 hold 2131624191 to 2131624194, one apart, so game0 + 3 equals game3. Any
         * code that steps through them by offset relies on the four staying contiguous and in this
         * order.
         */
        public static final int game0 = 2131624191;
        public static final int game1 = 2131624192;
        public static final int game2 = 2131624193;
        public static final int game3 = 2131624194;
        /**
         * game is 2131624235, well outside the 2131624191 to 2131624194 run, so it cannot be reached
         * by adding an offset to game0.
         */
        public static final int game = 2131624235;
        /**
         * gameThumb0 through gameThumb3 hold 2131624187 to 2131624190, directly below game0. As a
         * result gameThumb3 + 1 equals game0 (2131624191), so a range test over the thumbs must stop
         * at 2131624190 or it will also match game0.
         */
        public static final int gameThumb0 = 2131624187;
        public static final int gameThumb1 = 2131624188;
        public static final int gameThumb2 = 2131624189;
        public static final int gameThumb3 = 2131624190;
        public static final int gray = 2131623949;
        public static final int green = 2131623950;
        public static final int header = 2131624102;
        public static final int home = 2131623940;
        public static final int homeAsUp = 2131623960;
        public static final int horizontal = 2131624016;
        public static final int icon = 2131624040;
        public static final int icon_only = 2131624005;
        public static final int ifRoom = 2131624002;
        public static final int image = 2131624037;
        public static final int info = 2131624220;
        public static final int inline = 2131624026;
        public static final int item_touch_helper_previous_elevation = 2131623941;
        public static final int large = 2131624030;
        public static final int left = 2131623979;
        public static final int light = 2131624010;
        public static final int light_blue = 2131623951;
        public static final int line1 = 2131624215;
        public static final int line3 = 2131624219;
        public static final int listMode = 2131623956;
        public static final int list_item = 2131624039;
        public static final int logo = 2131624198;
        public static final int media_actions = 2131624213;
        public static final int middle = 2131623994;
        public static final int mini = 2131623992;
        public static final int multiply = 2131623983;
        public static final int navigation_header_container = 2131624097;
        public static final int never = 2131624003;
        public static final int never_display = 2131624029;
        /**
         * none holds a nonzero id (2131623961) like every other entry, so it cannot serve as a marker
         * for an empty or missing view.
         */
        public static final int none = 2131623961;
        public static final int normal = 2131623957;
        public static final int notification = 2131624245;
        public static final int notifier = 2131624259;
        public static final int offerwallDescription = 2131624257;
        public static final int offerwallTitle = 2131624256;
        public static final int open_graph = 2131624021;
        public static final int orange = 2131623952;
        public static final int page = 2131624022;
        public static final int panoramic = 2131624018;
        public static final int parallax = 2131623971;
        public static final int parentPanel = 2131624044;
        public static final int pin = 2131623972;
        public static final int popularSection = 2131624170;
        public static final int popularSectionListView = 2131624174;
        public static final int progress_circular = 2131623942;
        public static final int progress_horizontal = 2131623943;
        public static final int purple = 2131623953;
        public static final int radio = 2131624058;
        public static final int recentActivitiesSection = 2131624232;
        public static final int red = 2131623954;
        public static final int right = 2131623980;
        public static final int root = 2131624086;
        public static final int scroll = 2131623969;
        public static final int scrollView = 2131624050;
        public static final int scrollIndicatorDown = 2131624052;
        public static final int scrollIndicatorUp = 2131624049;
        public static final int scrollable = 2131624012;
        public static final int section = 2131624185;
        public static final int search_badge = 2131624068;
        public static final int search_bar = 2131624067;
        public static final int search_button = 2131624069;
        public static final int search_close_btn = 2131624074;
        public static final int search_edit_frame = 2131624070;
        public static final int search_go_btn = 2131624076;
        public static final int search_mag_icon = 2131624071;
        public static final int search_plate = 2131624072;
        public static final int search_src_text = 2131624073;
        public static final int search_voice_btn = 2131624077;
        public static final int select_dialog_listview = 2131624078;
        public static final int shortcut = 2131624057;
        public static final int showCustom = 2131623962;
        public static final int showHome = 2131623963;
        public static final int showTitle = 2131623964;
        public static final int small = 2131624031;
        public static final int snackbar_action = 2131624096;
        public static final int snackbar_text = 2131624095;
        public static final int snap = 2131623970;
        public static final int spacer = 2131624043;
        public static final int split_action_bar = 2131623944;
        public static final int src_atop = 2131623985;
        public static final int src_in = 2131623986;
        public static final int src_over = 2131623987;
        public static final int standard = 2131624006;
        public static final int start = 2131623981;
        public static final int status_bar_latest_event_content = 2131624212;
        public static final int submit_area = 2131624075;
        public static final int tabMode = 2131623958;
        public static final int text = 2131624196;
        public static final int text2 = 2131624218;
        public static final int textSpacerNoButtons = 2131624051;
        public static final int textView = 2131624136;
        public static final int time = 2131624216;
        public static final int title = 2131624041;
        public static final int title_template = 2131624046;
        public static final int top = 2131623982;
        public static final int topPanel = 2131624045;
        public static final int ultrapanavision = 2131624020;
        public static final int screen = 2131623984;
        public static final int unknown = 2131624023;
        public static final int up = 2131623945;
        public static final int useLogo = 2131623965;
        public static final int vertical = 2131624017;
        public static final int view_offset_helper = 2131623946;
        public static final int wide = 2131624007;
        public static final int withText = 2131624004;
        public static final int wrap_content = 2131624013;
        public static final int playVideo = 2131624162;
        public static final int screenshot = 2131624161;
        public static final int loader = 2131624105;
        public static final int galdano = 2131624202;
        /**
         * gameThumb (2131624090) has no place in the gameThumb0 to gameThumb3 run (2131624187 to
         * 2131624190), so it is not the base of that sequence.
         */
        public static final int gameThumb = 2131624090;
        public static final int gameTitle = 2131624195;
        public static final int moreFriends = 2131624157;
        public static final int signUp = 2131624199;
        public static final int google = 2131624201;
        public static final int bundlePriceInMoney = 2131624113;
        public static final int facebook = 2131624200;
        public static final int redeem = 2131624111;
        public static final int seeAllFriends = 2131624227;
        public static final int signUpAxeso = 2131624249;
        public static final int username = 2131624122;
        public static final int headerUsername = 2131624224;
        public static final int add_friend = 2131624265;
        public static final int login = 2131624247;
        public static final int shortDescription = 2131624151;
        public static final int search_user = 2131624266;
        public static final int searchBox = 2131624130;
        public static final int remove_friend = 2131624267;
        public static final int rateAction = 2131624119;
        public static final int messenger = 2131624264;
        /**
         * suggestion3 is declared before suggestion1, but the values still run in numeric order.
         * suggestion1 is 2131624126 through suggestion4 at 2131624129, and suggestion4 is declared
         * much further down. suggestion1 + 2 therefore equals suggestion3 regardless of where each
         * line sits.
         */
        public static final int suggestion3 = 2131624128;
        public static final int suggestion1 = 2131624126;
        /**
         * suggestions (2131624125) sits one below suggestion1 (2131624126). A range built from
         * suggestions + 1 through suggestions + 4 covers exactly the four suggestion ids.
         */
        public static final int suggestions = 2131624125;
        public static final int suggestion2 = 2131624127;
        public static final int ratingBar = 2131624146;
        public static final int shareAction = 2131624120;
        public static final int toolbar = 2131624205;
        public static final int bundlePriceInAxcash = 2131624116;
        public static final int buyWithGoogle = 2131624114;
        public static final int avatar = 2131624094;
        public static final int emptyRandomListMessage = 2131624178;
        public static final int fullDescription = 2131624152;
        public static final int googlePlayLink = 2131624145;
        public static final int friendRecyclerView = 2131624156;
        public static final int featuredSectionTitle = 2131624165;
        public static final int nameAbbreviation = 2131624144;
        public static final int separator = 2131624103;
        public static final int back_to_game = 2131624263;
        public static final int country = 2131624239;
        public static final int featuredSectionIndicator = 2131624166;
        public static final int sdk_info = 2131624262;
        public static final int guestLayout = 2131624240;
        public static final int playingGamesRecyclerView = 2131624230;
        public static final int friendsLoader = 2131624160;
        public static final int player_view = 2131624261;
        public static final int noFriends = 2131624159;
        public static final int email = 2131624250;
        public static final int middleSection = 2131624169;
        public static final int emailOrUsername = 2131624236;
        public static final int friendsTitle = 2131624155;
        public static final int seeMoreButton = 2131624153;
        public static final int button = 2131624025;
        public static final int password = 2131624246;
        public static final int recoverPassword = 2131624248;
        public static final int repeatPassword = 2131624251;
        public static final int seeVideo = 2131624252;
        public static final int send = 2131624237;
        public static final int accept = 2131624139;
        public static final int acceptAction = 2131624108;
        public static final int actions = 2131624092;
        public static final int activitiesGridView = 2131624222;
        public static final int always = 2131624000;
        public static final int backToGame = 2131624244;
        public static final int backgroundAvatar = 2131624223;
        public static final int body = 2131624121;
        public static final int buyWithAxcash = 2131624117;
        public static final int buyWithAxcashBox = 2131624115;
        public static final int buyWithGoogleBox = 2131624112;
        public static final int cancelAction = 2131624107;
        public static final int communityList = 2131624087;
        public static final int currentBalance = 2131624110;
        public static final int customTip = 2131624124;
        public static final int disableHome = 2131623959;
        public static final int dismiss = 2131624109;
        public static final int downloadAction = 2131624118;
        public static final int emptyFeaturedListMessage = 2131624168;
        public static final int emptyListMessage = 2131624088;
        public static final int emptyPopularListMessage = 2131624173;
        public static final int errorMessage = 2131624134;
        public static final int errorScreen = 2131624133;
        public static final int extraMessage = 2131624106;
        public static final int featuredSectionGallery = 2131624167;
        public static final int featuredSectionRecyclerView = 2131624175;
        /**
         * friendAvatar0 and friendAvatar1 hold 2131624182 and 2131624183, one apart, so friendAvatar0
         * + 1 equals friendAvatar1.
         */
        public static final int friendAvatar0 = 2131624182;
        public static final int friendAvatar1 = 2131624183;
        public static final int friendId = 2131624104;
        public static final int friendsListView = 2131624138;
        public static final int friendsSection = 2131624154;
        public static final int gameGenres = 2131624147;
        public static final int gamesFilterSpinner = 2131624260;
        public static final int gamesGridView = 2131624163;
        public static final int guest = 2131624203;
        public static final int headerCountry = 2131624225;
        public static final int headerRatingBar = 2131624226;
        public static final int imagesGallery = 2131624149;
        public static final int imagesIndicator = 2131624150;
        public static final int linkToProfile = 2131624132;
        public static final int menuList = 2131624242;
        public static final int messenger_send_button = 2131624209;
        public static final int middleSectionRecyclerView = 2131624177;
        public static final int middleSectionTitle = 2131624176;
        public static final int moreFriendsLoader = 2131624158;
        public static final int noActivities = 2131624234;
        public static final int noMenuItems = 2131624243;
        public static final int noPlayingGames = 2131624231;
        public static final int notLoggedIn = 2131624172;
        public static final int numberOfPlayers = 2131624148;
        public static final int pendingFriendsListView = 2131624141;
        public static final int platform = 2131624091;
        public static final int playingGamesSection = 2131624228;
        public static final int playingGamesTitle = 2131624229;
        public static final int popularGame = 2131624180;
        public static final int popularGameSubtitle = 2131624184;
        /**
         * popularGameThumb (2131624181) sits one below friendAvatar0 (2131624182). A range that starts
         * at popularGameThumb and counts upward runs into the avatar ids after one step.
         */
        public static final int popularGameThumb = 2131624181;
        public static final int popularSectionRecyclerView = 2131624179;
        public static final int popularSectionTitle = 2131624171;
        public static final int profileLayout = 2131624238;
        public static final int recentActivitiesTitle = 2131624233;
        public static final int reject = 2131624140;
        public static final int result = 2131624131;
        public static final int retry = 2131624135;
        public static final int rootView = 2131624089;
        public static final int sectionTitle = 2131624186;
        public static final int section_label = 2131624137;
        public static final int seeOfferWall = 2131624255;
        public static final int signIn = 2131624241;
        public static final int squared = 2131624019;
        public static final int suggestion4 = 2131624129;
        public static final int tabLayout = 2131624142;
        public static final int tips = 2131624123;
        public static final int videoDescription = 2131624254;
        public static final int videoTitle = 2131624253;
        public static final int viewPager = 2131624143;
        public static final int webView = 2131624258;
        public static final int yellow = 2131623955;
    }

    /**
     * These fields identify integer resources; they are not the integers themselves. For example,
     * games_by_filter_num_columns is 2131492864, and the actual column count comes from
     * Resources.getInteger.
     */
    public static final class integer {
        public static final int games_by_filter_num_columns = 2131492864;
        public static final int profile_activities_num_columns = 2131492865;
        public static final int abc_config_activityDefaultDur = 2131492868;
        public static final int abc_config_activityShortDur = 2131492869;
        public static final int cancel_button_image_alpha = 2131492871;
        public static final int design_snackbar_text_max_lines = 2131492867;
        public static final int status_bar_notification_info_maxnum = 2131492878;
        public static final int abc_max_action_buttons = 2131492866;
        public static final int google_play_services_version = 2131492877;
        public static final int animation_duration = 2131492870;
        public static final int default_circle_indicator_orientation = 2131492872;
        public static final int default_title_indicator_footer_indicator_style = 2131492873;
        public static final int default_title_indicator_line_position = 2131492874;
        public static final int default_underline_indicator_fade_delay = 2131492875;
        public static final int default_underline_indicator_fade_length = 2131492876;
    }

    /**
     * Layout resource IDs, one per layout file. Each value is a static final int, so the compiler
     * copies it into every class that reads it. Changing a value here without recompiling those
     * classes leaves them holding the old number. The IDs must match the resource table built with the
     * app, because inflating a layout looks the number up there, and an unknown ID makes the lookup
     * throw Resources.NotFoundException.
     */
    public static final class layout {
        /**
         * IDs pack as 0xPPTTEEEE: package, type, entry. 2130903040 is 0x7F030000, so package 0x7F,
         * type 0x03 and entry 0. Each later entry adds one, so 2130903041 is entry 1.
         */
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_action_mode_close_item_material = 2130903046;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        public static final int abc_alert_dialog_button_bar_material = 2130903049;
        public static final int abc_alert_dialog_material = 2130903050;
        public static final int abc_dialog_title_material = 2130903051;
        public static final int abc_expanded_menu_layout = 2130903052;
        public static final int abc_list_menu_item_checkbox = 2130903053;
        public static final int abc_list_menu_item_icon = 2130903054;
        public static final int abc_list_menu_item_layout = 2130903055;
        public static final int abc_list_menu_item_radio = 2130903056;
        public static final int abc_popup_menu_item_layout = 2130903057;
        public static final int abc_screen_content_include = 2130903058;
        public static final int abc_screen_simple = 2130903059;
        public static final int abc_screen_simple_overlay_action_mode = 2130903060;
        public static final int abc_screen_toolbar = 2130903061;
        public static final int abc_search_dropdown_item_icons_2line = 2130903062;
        public static final int abc_search_view = 2130903063;
        public static final int abc_select_dialog_material = 2130903064;
        public static final int com_facebook_activity_layout = 2130903065;
        public static final int com_facebook_login_fragment = 2130903066;
        public static final int com_facebook_tooltip_bubble = 2130903067;
        public static final int community = 2130903068;
        public static final int community_list_item_left = 2130903069;
        public static final int community_list_item_right = 2130903070;
        public static final int design_layout_snackbar = 2130903071;
        public static final int design_layout_snackbar_include = 2130903072;
        public static final int design_layout_tab_icon = 2130903073;
        public static final int design_layout_tab_text = 2130903074;
        public static final int design_menu_item_action_area = 2130903075;
        public static final int design_navigation_item = 2130903076;
        public static final int design_navigation_item_header = 2130903077;
        public static final int design_navigation_item_separator = 2130903078;
        public static final int design_navigation_item_subheader = 2130903079;
        public static final int design_navigation_menu = 2130903080;
        public static final int design_navigation_menu_item = 2130903081;
        public static final int dialog_add_friend = 2130903082;
        public static final int dialog_buy_bundle = 2130903083;
        public static final int dialog_community_actions = 2130903084;
        public static final int dialog_info = 2130903085;
        public static final int dialog_name_picker = 2130903086;
        public static final int dialog_search_user = 2130903087;
        public static final int error_screen = 2130903088;
        public static final int fake = 2130903089;
        public static final int fake_game = 2130903090;
        public static final int fragment_main = 2130903091;
        public static final int friends = 2130903092;
        public static final int friends_list_item = 2130903093;
        public static final int friends_pending_list_item = 2130903094;
        public static final int friends_pending_requests = 2130903095;
        public static final int friends_tabs = 2130903096;
        public static final int game_data = 2130903097;
        public static final int game_data_screenshot = 2130903098;
        public static final int game_tabs = 2130903099;
        public static final int games = 2130903100;
        public static final int games_grid = 2130903101;
        public static final int games_horizontal_list_item = 2130903102;
        public static final int games_overview_header = 2130903103;
        public static final int games_overview_list = 2130903104;
        public static final int games_popular_list_item = 2130903105;
        public static final int games_section_generic = 2130903106;
        public static final int games_section_played_by_friends = 2130903107;
        public static final int games_vertical_list_item = 2130903108;
        /**
         * The run skips 2130903109 between games_vertical_list_item and landing, and 2130903112 after
         * landing_buttons, so entry numbers are not contiguous. Never derive a layout ID by adding an
         * offset to another one or by walking a numeric range.
         */
        public static final int landing = 2130903110;
        public static final int landing_buttons = 2130903111;
        public static final int messenger_button_send_blue_large = 2130903113;
        public static final int messenger_button_send_blue_round = 2130903114;
        public static final int messenger_button_send_blue_small = 2130903115;
        public static final int messenger_button_send_white_large = 2130903116;
        public static final int messenger_button_send_white_round = 2130903117;
        public static final int messenger_button_send_white_small = 2130903118;
        public static final int notification_media_action = 2130903119;
        public static final int notification_media_cancel_action = 2130903120;
        public static final int notification_template_big_media = 2130903121;
        public static final int notification_template_big_media_narrow = 2130903122;
        public static final int notification_template_lines = 2130903123;
        public static final int notification_template_media = 2130903124;
        public static final int notification_template_part_chronometer = 2130903125;
        public static final int notification_template_part_time = 2130903126;
        public static final int profile_activity_item = 2130903127;
        public static final int profile_friend_item = 2130903128;
        public static final int profile_grid = 2130903129;
        public static final int profile_header = 2130903130;
        public static final int profile_playing_game_item = 2130903131;
        public static final int recover_password = 2130903132;
        public static final int recover_password_buttons = 2130903133;
        public static final int select_dialog_item_material = 2130903134;
        public static final int select_dialog_multichoice_material = 2130903135;
        public static final int select_dialog_singlechoice_material = 2130903136;
        public static final int separator_empty_space = 2130903137;
        public static final int separator_gray_line = 2130903138;
        public static final int side_menu = 2130903139;
        public static final int side_menu_item = 2130903140;
        public static final int signin_axeso = 2130903141;
        public static final int signin_buttons = 2130903142;
        public static final int signup_axeso = 2130903143;
        public static final int signup_axeso_buttons = 2130903144;
        /**
         * Declaration order does not follow value order here. This entry is 2130903147 while
         * supersonic below is 2130903146, and 2130903145 is absent. Code that sorts or indexes these
         * constants must use the values, not their position in the file.
         */
        public static final int support_simple_spinner_dropdown_item = 2130903147;
        public static final int supersonic = 2130903146;
        public static final int webview = 2130903148;
        public static final int galdano_button = 2130903149;
        public static final int galdano_toolbar = 2130903150;
        public static final int galdano_toolbar_spinner_item = 2130903151;
        public static final int youtube_player = 2130903152;
    }

    /**
     * Menu resource IDs, type 0x0F; pass them to MenuInflater.inflate, not findItem.
     */
    public static final class menu {
        public static final int menu_about = 2131689472;
        public static final int menu_back_to_game = 2131689473;
        public static final int menu_community = 2131689474;
        public static final int menu_friends = 2131689475;
        public static final int menu_profile = 2131689476;
    }

    /**
     * Type 0x08; read with getQuantityString, which picks the form from the count.
     */
    public static final class plurals {
        public static final int games_two_friends_and_others_are_playing_this_game = 2131230720;
    }

    /**
     * Type 0x06; openRawResource returns the file's bytes as stored, uncompiled.
     */
    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }

    /**
     * Holds the Android resource ids for string resources, one static final int per resource name.
     * Each value must equal the id that the packaged resource table gives to the same name. If they
     * differ, Resources.getString returns a different string or throws Resources.NotFoundException.
     * These fields are compile-time constants, so javac copies their values into every class that
     * reads them. A changed value only reaches callers that are recompiled against it.
     */
    public static final class string {
        /**
         * Ids follow the platform layout 0xPPTTEEEE: package byte, type byte, then entry index.
         * 2131165184 is 0x7F070000, which gives package 0x7F, type 0x07 and entry 0. Every value in
         * this class shares the 0x7F07 prefix, so all of them stay positive ints below 0x7FFFFFFF. The
         * build assigns the type byte; it is not fixed for strings.
         */
        public static final int abc_action_bar_home_description = 2131165184;
        public static final int abc_action_bar_home_description_format = 2131165185;
        public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
        public static final int abc_action_bar_up_description = 2131165187;
        public static final int abc_action_menu_overflow_description = 2131165188;
        public static final int abc_action_mode_done = 2131165189;
        public static final int abc_activity_chooser_view_see_all = 2131165190;
        public static final int abc_activitychooserview_choose_application = 2131165191;
        public static final int abc_capital_off = 2131165192;
        public static final int abc_capital_on = 2131165193;
        public static final int abc_search_hint = 2131165194;
        public static final int abc_searchview_description_clear = 2131165195;
        public static final int abc_searchview_description_query = 2131165196;
        public static final int abc_searchview_description_search = 2131165197;
        public static final int abc_searchview_description_submit = 2131165198;
        public static final int abc_searchview_description_voice = 2131165199;
        public static final int abc_shareactionprovider_share_with = 2131165200;
        public static final int abc_shareactionprovider_share_with_application = 2131165201;
        public static final int abc_toolbar_collapse_description = 2131165202;
        /**
         * Fields are ordered alphabetically by name, not by id. accept is 2131165451 (entry 0x10B),
         * yet it comes right after abc_toolbar_collapse_description at 2131165202 (entry 0x12). No id
         * can be worked out from a field's position or from its neighbours.
         */
        public static final int accept = 2131165451;
        public static final int appbar_scrolling_view_behavior = 2131165453;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165454;
        public static final int auth_google_play_services_client_google_display_name = 2131165455;
        /**
         * Each name has its own id, but ids are not sorted with the names. This run starts at
         * 2131165237, well below accept's 2131165451 just above it.
         */
        public static final int bundles_purchase_dialog_buy_with_google_play = 2131165237;
        public static final int bundles_purchase_dialog_buy_with_google_play_price = 2131165238;
        public static final int bundles_purchase_dialog_buy_with_galdano = 2131165239;
        public static final int bundles_purchase_dialog_buy_with_galdano_confirmation = 2131165240;
        public static final int bundles_purchase_dialog_buy_with_galdano_no_for_guests = 2131165241;
        public static final int bundles_purchase_dialog_buy_with_galdano_not_enough_balance = 2131165242;
        public static final int bundles_purchase_dialog_buy_with_galdano_price = 2131165243;
        public static final int bundles_purchase_dialog_current_balance = 2131165244;
        public static final int bundles_purchase_dialog_error_after_payment = 2131165245;
        public static final int bundles_purchase_dialog_error_fetching_user_balance = 2131165246;
        public static final int bundles_purchase_dialog_error_pending_transaction_failed = 2131165247;
        public static final int bundles_purchase_dialog_error_pending_transaction_found = 2131165248;
        public static final int bundles_purchase_dialog_error_pending_transaction_successful = 2131165249;
        public static final int bundles_purchase_dialog_purchase_with_google_play_failed = 2131165250;
        public static final int bundles_purchase_dialog_purchase_with_google_play_successful = 2131165251;
        public static final int bundles_purchase_dialog_purchase_with_galdano_failed = 2131165252;
        public static final int bundles_purchase_dialog_purchase_with_galdano_successful = 2131165253;
        public static final int bundles_purchase_dialog_redeem_code_button = 2131165254;
        public static final int bundles_purchase_dialog_redeem_code_title = 2131165255;
        public static final int bundles_purchase_dialog_redeem_code_url_not_found = 2131165256;
        public static final int bundles_purchase_dialog_title = 2131165257;
        public static final int bundles_purchase_fetching_user_error = 2131165258;
        public static final int bundles_purchase_not_enough_balance = 2131165259;
        public static final int character_counter_pattern = 2131165456;
        public static final int com_facebook_image_download_unknown_error = 2131165260;
        public static final int com_facebook_internet_permission_error_message = 2131165261;
        public static final int com_facebook_internet_permission_error_title = 2131165262;
        /**
         * Neighbouring names can sit far apart in id space. liked is 2131165457, while the loading
         * string two lines down is 2131165263. Any table or switch keyed by these ids has to list each
         * value on its own, not a range.
         */
        public static final int com_facebook_like_button_liked = 2131165457;
        public static final int com_facebook_like_button_not_liked = 2131165458;
        public static final int com_facebook_loading = 2131165263;
        public static final int com_facebook_loginview_cancel_action = 2131165264;
        public static final int com_facebook_loginview_log_in_button = 2131165265;
        public static final int com_facebook_loginview_log_in_button_long = 2131165459;
        public static final int com_facebook_loginview_log_out_action = 2131165266;
        public static final int com_facebook_loginview_log_out_button = 2131165267;
        public static final int com_facebook_loginview_logged_in_as = 2131165268;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131165269;
        public static final int com_facebook_send_button_text = 2131165460;
        public static final int com_facebook_share_button_text = 2131165461;
        public static final int com_facebook_tooltip_default = 2131165462;
        /**
         * Ids need not be contiguous. enable_title is 2131165209 and the next field, install_button,
         * is 2131165211. No field in this class holds 2131165210, so a loop over an id range can hit
         * values that have no name here.
         */
        public static final int common_google_play_services_api_unavailable_text = 2131165206;
        public static final int common_google_play_services_enable_button = 2131165207;
        public static final int common_google_play_services_enable_text = 2131165208;
        public static final int common_google_play_services_enable_title = 2131165209;
        public static final int common_google_play_services_install_button = 2131165211;
        public static final int common_google_play_services_install_text_phone = 2131165212;
        public static final int common_google_play_services_install_text_tablet = 2131165213;
        public static final int common_google_play_services_install_title = 2131165214;
        public static final int common_google_play_services_invalid_account_text = 2131165215;
        public static final int common_google_play_services_invalid_account_title = 2131165216;
        public static final int common_google_play_services_network_error_text = 2131165218;
        public static final int common_google_play_services_network_error_title = 2131165219;
        public static final int common_google_play_services_notification_ticker = 2131165221;
        public static final int common_google_play_services_sign_in_failed_text = 2131165222;
        public static final int common_google_play_services_sign_in_failed_title = 2131165223;
        public static final int common_google_play_services_unknown_issue = 2131165224;
        public static final int common_google_play_services_unsupported_text = 2131165225;
        public static final int common_google_play_services_unsupported_title = 2131165226;
        public static final int common_google_play_services_update_button = 2131165227;
        public static final int common_google_play_services_update_text = 2131165228;
        public static final int common_google_play_services_update_title = 2131165229;
        public static final int common_google_play_services_updating_text = 2131165230;
        public static final int common_google_play_services_updating_title = 2131165231;
        public static final int common_open_on_phone = 2131165232;
        public static final int common_signin_button_text = 2131165233;
        public static final int common_signin_button_text_long = 2131165234;
        public static final int community_action_download = 2131165270;
        public static final int community_action_rate = 2131165271;
        public static final int community_action_share = 2131165272;
        public static final int community_actions_title = 2131165273;
        public static final int community_empty_list = 2131165274;
        public static final int community_not_logged_in = 2131165275;
        public static final int country_argentina = 2131165276;
        public static final int country_bolivia = 2131165277;
        public static final int country_brazil = 2131165278;
        public static final int country_chile = 2131165279;
        public static final int country_colombia = 2131165280;
        public static final int country_costa_rica = 2131165281;
        public static final int country_cuba = 2131165282;
        public static final int country_dominican_republic = 2131165283;
        public static final int country_ecuador = 2131165284;
        public static final int country_el_salvador = 2131165285;
        public static final int country_guatemala = 2131165286;
        public static final int country_honduras = 2131165287;
        public static final int country_mexico = 2131165288;
        public static final int country_nicaragua = 2131165289;
        public static final int country_others = 2131165290;
        public static final int country_panama = 2131165291;
        public static final int country_paraguay = 2131165292;
        public static final int country_peru = 2131165293;
        public static final int country_puerto_rico = 2131165294;
        public static final int country_spain = 2131165295;
        public static final int country_uruguay = 2131165296;
        public static final int country_venezuela = 2131165297;
        public static final int create_calendar_message = 2131165463;
        public static final int create_calendar_title = 2131165464;
        public static final int decline = 2131165465;
        public static final int error_axcash_payment_not_available = 2131165298;
        public static final int error_external_app_not_installed_redirect_to_google_play = 2131165299;
        public static final int error_facebook_sign_in = 2131165300;
        public static final int error_game_detail_id_not_found = 2131165301;
        public static final int error_game_detail_video_fail = 2131165302;
        public static final int error_game_detail_video_id_not_found = 2131165303;
        public static final int error_game_detail_video_playback = 2131165304;
        public static final int error_google_play_services_not_available_no_google_signin = 2131165305;
        public static final int error_google_signin_not_ready = 2131165466;
        public static final int error_iab_consuming_item = 2131165306;
        public static final int error_iab_get_bundles = 2131165307;
        public static final int error_iab_get_purchased_items = 2131165308;
        public static final int error_iab_purchasing_item = 2131165309;
        public static final int error_iab_purchasing_item_cancelled = 2131165310;
        public static final int error_iab_purchasing_item_response_is_corrupted = 2131165311;
        public static final int error_invalid_user_credentials = 2131165312;
        public static final int error_login_failed = 2131165313;
        public static final int error_no_internet_signal = 2131165314;
        public static final int error_request_failed = 2131165315;
        public static final int error_screen_request_failed_no_internet = 2131165316;
        public static final int error_screen_request_failed_try_again = 2131165317;
        public static final int error_screen_retry = 2131165318;
        public static final int error_session_not_existing = 2131165319;
        public static final int error_sign_up_account_already_exists = 2131165320;
        public static final int error_user_not_found = 2131165321;
        public static final int error_weak_internet_signal = 2131165322;
        public static final int exception_missing_metadata = 2131165323;
        /**
         * The value is a resource id, not the Facebook application id itself. The text has to be read
         * through Resources.getString with this constant.
         */
        public static final int facebook_app_id = 2131165467;
        public static final int friends_accept_request_confirmation = 2131165324;
        public static final int friends_friendship_request_accepted = 2131165325;
        public static final int friends_friendship_request_rejected = 2131165326;
        public static final int friends_no_friends = 2131165327;
        public static final int friends_no_pending_friend_requests = 2131165328;
        public static final int friends_not_logged_in = 2131165329;
        public static final int friends_reject_request_confirmation = 2131165330;
        public static final int friends_tab_friends = 2131165331;
        public static final int friends_tab_pending_requests = 2131165332;
        public static final int friends_title = 2131165333;
        public static final int friends_unfriend = 2131165334;
        public static final int friends_unfriend_confirmation = 2131165335;
        public static final int friends_unfriend_successful = 2131165336;
        public static final int game_detail_free_download = 2131165337;
        public static final int game_detail_genres = 2131165338;
        public static final int game_detail_genres_not_available = 2131165339;
        public static final int game_detail_number_of_players = 2131165340;
        public static final int game_detail_rating = 2131165341;
        public static final int games_a_friend_is_playing_this_game = 2131165342;
        public static final int games_detail_description_see_less = 2131165343;
        public static final int games_detail_description_see_more = 2131165344;
        public static final int games_detail_friends_playing = 2131165345;
        public static final int games_detail_no_friends_playing = 2131165346;
        public static final int games_detail_not_logged_in = 2131165347;
        public static final int games_detail_tab_events = 2131165348;
        public static final int games_detail_tab_info = 2131165349;
        public static final int games_detail_tab_news = 2131165350;
        public static final int games_empty_list = 2131165351;
        public static final int games_featured = 2131165352;
        public static final int games_popular_among_friends = 2131165353;
        public static final int games_popular_not_logged_in = 2131165354;
        public static final int games_random_games = 2131165355;
        public static final int games_two_friends_are_playing_this_game = 2131165356;
        public static final int generic_no = 2131165357;
        public static final int generic_ok = 2131165358;
        public static final int generic_yes = 2131165359;
        public static final int landing_connect_with = 2131165360;
        public static final int landing_facebook = 2131165361;
        public static final int landing_google_plus = 2131165362;
        public static final int landing_guest_button = 2131165363;
        public static final int landing_landscape_subtitle = 2131165364;
        public static final int landing_landscape_title = 2131165365;
        public static final int landing_galdano = 2131165366;
        /**
         * lib_name (2131165472), lorem_ipsum (2131165473) and the drawer and store_picture entries up
         * to 2131165477 are the highest ids in this class. The entry index comes from subtracting the
         * base: lorem_ipsum is 2131165473 - 2131165184 = 289, i.e. 0x121.
         */
        public static final int lib_name = 2131165472;
        public static final int loading_message = 2131165367;
        public static final int loading_title = 2131165368;
        public static final int login_landscape_subtitle = 2131165369;
        public static final int login_landscape_title = 2131165370;
        public static final int login_login_button = 2131165371;
        public static final int login_password_hint = 2131165372;
        public static final int login_password_recovery = 2131165373;
        public static final int login_screen_title = 2131165374;
        public static final int login_signup_button = 2131165375;
        public static final int login_username_hint = 2131165376;
        public static final int lorem_ipsum = 2131165473;
        public static final int menu_empty = 2131165377;
        public static final int menu_info = 2131165378;
        public static final int menu_item_about = 2131165379;
        public static final int menu_item_community = 2131165380;
        public static final int menu_item_friend = 2131165381;
        public static final int menu_item_friends = 2131165382;
        public static final int menu_item_games = 2131165383;
        public static final int menu_item_logout = 2131165384;
        public static final int menu_item_logout_question = 2131165385;
        public static final int menu_item_messenger = 2131165386;
        public static final int menu_item_profile = 2131165387;
        public static final int menu_item_supersonic_wall = 2131165388;
        public static final int menu_press_back_again_to_exit = 2131165389;
        /**
         * messenger_send_button_text (2131165235) and status_bar_notification_info_overflow
         * (2131165236) sit just below the bundles run at 2131165237, even though their names are far
         * apart alphabetically. Read ids through this class and never copy the numbers elsewhere,
         * because the next build may assign different ones.
         */
        public static final int messenger_send_button_text = 2131165235;
        public static final int navigation_drawer_close = 2131165474;
        public static final int navigation_drawer_open = 2131165475;
        public static final int offline_galdano_button_pressed = 2131165390;
        public static final int password_recovery_landscape_subtitle = 2131165391;
        public static final int password_recovery_landscape_title = 2131165392;
        public static final int profile_dialog_add_friend_accept = 2131165393;
        public static final int profile_dialog_add_friend_cancel = 2131165394;
        public static final int profile_dialog_add_friend_hint = 2131165395;
        public static final int profile_dialog_add_friend_success = 2131165396;
        public static final int profile_dialog_add_friend_title = 2131165397;
        public static final int profile_dialog_add_friend_validation_fail = 2131165398;
        public static final int profile_dialog_search_user_accept = 2131165399;
        public static final int profile_dialog_search_user_cancel = 2131165400;
        public static final int profile_dialog_search_user_found = 2131165401;
        public static final int profile_dialog_search_user_hint = 2131165402;
        public static final int profile_dialog_search_user_not_found = 2131165403;
        public static final int profile_dialog_search_user_title = 2131165404;
        public static final int profile_dialog_search_user_validation_fail = 2131165405;
        public static final int profile_friends_title = 2131165406;
        public static final int profile_menu_add_friend = 2131165407;
        public static final int profile_menu_messenger = 2131165408;
        public static final int profile_menu_search_user = 2131165409;
        public static final int profile_menu_unfriend = 2131165410;
        public static final int profile_more_friends = 2131165411;
        public static final int profile_no_activities_yet = 2131165412;
        public static final int profile_no_friends = 2131165413;
        public static final int profile_no_playing_games = 2131165414;
        public static final int profile_playing_games_title = 2131165415;
        public static final int profile_recent_activities_title = 2131165416;
        public static final int profile_see_all_friends = 2131165417;
        public static final int recover_password_button = 2131165418;
        public static final int recover_password_hint = 2131165419;
        public static final int recover_password_screen_title = 2131165420;
        public static final int sdk_version = 2131165421;
        public static final int side_menu_goToGame = 2131165422;
        public static final int side_menu_signIn = 2131165423;
        public static final int sign_up_button = 2131165424;
        public static final int sign_up_email_hint = 2131165425;
        public static final int sign_up_password_hint = 2131165426;
        public static final int sign_up_repeat_password_hint = 2131165427;
        public static final int sign_up_successful_no_validation_needed = 2131165428;
        public static final int sign_up_successful_validate_email = 2131165429;
        public static final int sign_up_username_already_in_use = 2131165430;
        public static final int sign_up_username_check_username_availability = 2131165431;
        public static final int sign_up_username_dialog_title = 2131165432;
        public static final int sign_up_username_hint = 2131165433;
        public static final int sign_up_username_picker_ready = 2131165434;
        public static final int sign_up_username_suggestions_title = 2131165435;
        public static final int sign_up_galdano_title = 2131165436;
        public static final int signup_with_galdano_landscape_subtitle = 2131165437;
        public static final int signup_with_galdano_landscape_title = 2131165438;
        public static final int status_bar_notification_info_overflow = 2131165236;
        public static final int store_picture_message = 2131165476;
        public static final int store_picture_title = 2131165477;
        public static final int supersonic_offerwall_description = 2131165439;
        public static final int supersonic_offerwall_title = 2131165440;
        public static final int supersonic_reward_soon = 2131165441;
        public static final int supersonic_title = 2131165442;
        public static final int supersonic_videos_description = 2131165443;
        public static final int supersonic_videos_loading = 2131165444;
        public static final int supersonic_videos_title = 2131165445;
        public static final int validation_recover_password_no_empty_field = 2131165446;
        public static final int validation_sign_in_no_empty_fields = 2131165447;
        public static final int validation_sign_up_email = 2131165448;
        public static final int validation_sign_up_password = 2131165449;
        public static final int validation_sign_up_username = 2131165450;

        /**
         * All members are static. The public no-argument constructor creates an object with no state,
         * so an instance has no use.
         */
        public string() {
        }
    }

    /**
     * XML resource ids; 2131034112 is 0x7F050000, type 0x05, entry 0.
     */
    public static final class xml {
        public static final int analytics_global_config = 2131034112;
        public static final int ga_tracker = 2131034113;

        public xml() {
        }
    }
}
