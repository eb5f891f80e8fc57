package com.galdano.sdk;

/**
 * Integer resource IDs for dimensions, in the same package, type and entry layout as the color
 * IDs. 2131361792 is 0x7F0A0000, meaning type 0x0A, entry 0. Passing an ID that is absent from the
 * packaged table to a Resources lookup raises Resources.NotFoundException.
 */
public final class R$dimen {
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
