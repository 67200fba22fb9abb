/*
 * Holds int constants for named integer entries, with values in one run from 2131361792
 * (0x7F0A0000) to 2131361803 (0x7F0A000B), rising by one per line. They are compile-time
 * constants, so classes that read them keep copies until those classes are rebuilt.
 */
package com.cyvirix.ejian;

public final class R$integer {
	public static final int abc_max_action_buttons = 2131361792;
	public static final int abc_config_activityDefaultDur = 2131361793;
	public static final int abc_config_activityShortDur = 2131361794;
	public static final int cancel_button_image_alpha = 2131361795;
	public static final int default_circle_indicator_orientation = 2131361796;
	public static final int default_title_indicator_footer_indicator_style = 2131361797;
	public static final int default_title_indicator_line_position = 2131361798;
	public static final int default_underline_indicator_fade_delay = 2131361799;
	public static final int default_underline_indicator_fade_length = 2131361800;
	/** 姓名最大长度 */
	public static final int name_maxlength = 2131361801;
	public static final int status_bar_notification_info_maxnum = 2131361802;
	public static final int upcomment_maxlength = 2131361803;
}
