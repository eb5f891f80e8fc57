package com.galdano.cocoon.songofwar;

/**
 * Resource IDs for views and other id entries, one int per name. Each value packs three fields as
 * 0xPPTTEEEE: a package byte, a resource type byte and a 16-bit entry index. Package 0x7F is the
 * app's own package, as opposed to 0x01 for the platform. Every value in this class starts with
 * 0x7F0E, so they all share one type and differ only in the entry index.
 */
public final class R$id {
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
}
