package com.galdano.cocoon.songofwar;

/**
 * These are IDs of integer resources, not the integers themselves. The stored number is read at
 * run time with Resources.getInteger(id) and can vary with device configuration. All of them share
 * the prefix 0x7F0C: 2131492864 = 0x7F0C0000 (entry 0) through 2131492878 = 0x7F0C000E (entry 14),
 * giving 15 entries.
 */
public final class R$integer {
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
