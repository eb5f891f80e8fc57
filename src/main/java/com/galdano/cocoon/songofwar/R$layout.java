package com.galdano.cocoon.songofwar;

/**
 * Layout resource IDs use type byte 0x03. 2130903040 = 0x7F030000 is entry 0 and 2130903152 =
 * 0x7F030070 is entry 112, so there are 113 layouts with no gaps. Each is passed to setContentView
 * or LayoutInflater.inflate to build a view tree. The ids of views inside those trees live in
 * R$id, not here.
 */
public final class R$layout {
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
}
