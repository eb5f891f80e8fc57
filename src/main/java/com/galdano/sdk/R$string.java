package com.galdano.sdk;

/**
 * Holds the Android resource ids for string resources, one static final int per resource name.
 * Each value must equal the id that the packaged resource table gives to the same name. If they
 * differ, Resources.getString returns a different string or throws Resources.NotFoundException.
 * These fields are compile-time constants, so javac copies their values into every class that
 * reads them. A changed value only reaches callers that are recompiled against it.
 */
public final class R$string {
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
    public R$string() {
    }
}
