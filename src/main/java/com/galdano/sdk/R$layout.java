package com.galdano.sdk;

/**
 * Layout resource IDs, one per layout file. Each value is a static final int, so the compiler
 * copies it into every class that reads it. Changing a value here without recompiling those
 * classes leaves them holding the old number. The IDs must match the resource table built with the
 * app, because inflating a layout looks the number up there, and an unknown ID makes the lookup
 * throw Resources.NotFoundException.
 */
public final class R$layout {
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
