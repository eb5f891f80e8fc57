package com.galdano.sdk;

/**
 * Every field is a static final int with a constant initializer, so Java copies the number into
 * each class that reads it when that class is compiled. If a value here changes, callers that were
 * already compiled keep the old number until they are recompiled. A stale number passed to
 * findViewById finds a different view, or returns null if nothing carries it.
 */
public final class R$id {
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
