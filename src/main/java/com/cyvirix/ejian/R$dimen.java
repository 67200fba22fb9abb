/*
 * Holds a flat table of public static final int constants, one per named dimension entry, which
 * other code reads by name instead of writing the numbers itself. Every value falls in one block,
 * from 2131165184 (0x7F070000) to 2131165347 (0x7F0700A3). All 164 constants therefore share the
 * upper 16 bits 0x7F07 and differ only in the low 16 bits. Each is a compile-time constant, so the
 * Java compiler copies the number into every class that reads it, and a changed value reaches
 * those classes only after they are recompiled. The class keeps no state and needs no calls in any
 * order.
 */
package com.cyvirix.ejian;

/**
 * The class is final, so no subclass can add or hide entries, and it declares only static fields,
 * so nothing here needs an instance.
 */
public final class R$dimen {
	/**
	 * Value order does not follow name order at the top of the table. 2131165200 is 0x7F070010
	 * (low part 16), yet it sits before abc_action_bar_default_height_material, whose 2131165189
	 * has low part 5.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165200;
	public static final int abc_action_bar_default_height_material = 2131165189;
	public static final int abc_action_bar_default_padding_material = 2131165190;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165205;
	public static final int abc_action_bar_navigation_padding_start_material = 2131165201;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165202;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165206;
	public static final int abc_action_bar_progress_bar_size = 2131165191;
	/**
	 * From this line onward, most names take the next value up in alphabetical order: 2131165207,
	 * 2131165208 and so on. The lower values 2131165184 to 2131165206 are spread over names
	 * elsewhere in the list.
	 */
	public static final int abc_action_bar_stacked_max_height = 2131165207;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165208;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165209;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165210;
	public static final int abc_action_button_min_height_material = 2131165211;
	public static final int abc_action_button_min_width_material = 2131165212;
	public static final int abc_action_button_min_width_overflow_material = 2131165213;
	/**
	 * This constant holds the lowest value in the class, 2131165184 (0x7F070000, low part 0).
	 * Neighbouring names are not neighbouring values, so code must use an entry's exact constant
	 * rather than an offset from another one.
	 */
	public static final int abc_alert_dialog_button_bar_height = 2131165184;
	public static final int abc_button_inset_horizontal_material = 2131165214;
	public static final int abc_button_inset_vertical_material = 2131165215;
	public static final int abc_button_padding_horizontal_material = 2131165216;
	public static final int abc_button_padding_vertical_material = 2131165217;
	/**
	 * 2131165194 (low part 10) belongs to the scattered low block, while the names on either side
	 * continue the run at 2131165217 and 2131165218.
	 */
	public static final int abc_config_prefDialogWidth = 2131165194;
	public static final int abc_control_corner_material = 2131165218;
	public static final int abc_control_inset_material = 2131165219;
	public static final int abc_control_padding_material = 2131165220;
	public static final int abc_dialog_list_padding_vertical_material = 2131165221;
	public static final int abc_dialog_min_width_major = 2131165222;
	public static final int abc_dialog_min_width_minor = 2131165223;
	public static final int abc_dialog_padding_material = 2131165224;
	public static final int abc_dialog_padding_top_material = 2131165225;
	public static final int abc_disabled_alpha_material_dark = 2131165226;
	public static final int abc_disabled_alpha_material_light = 2131165227;
	public static final int abc_dropdownitem_icon_width = 2131165228;
	public static final int abc_dropdownitem_text_padding_left = 2131165229;
	public static final int abc_dropdownitem_text_padding_right = 2131165230;
	public static final int abc_edit_text_inset_bottom_material = 2131165231;
	public static final int abc_edit_text_inset_horizontal_material = 2131165232;
	public static final int abc_edit_text_inset_top_material = 2131165233;
	public static final int abc_floating_window_z = 2131165234;
	public static final int abc_list_item_padding_horizontal_material = 2131165235;
	public static final int abc_panel_menu_list_width = 2131165236;
	public static final int abc_search_view_preferred_width = 2131165237;
	/**
	 * The next two constants, 2131165195 and 2131165203, also come from the scattered low block,
	 * even though the alphabetical run resumes around them at 2131165238.
	 */
	public static final int abc_search_view_text_min_width = 2131165195;
	public static final int abc_switch_padding = 2131165203;
	/**
	 * The text-size names hold 2131165238 to 2131165251 in name order. The two _toolbar names
	 * break that run with 2131165192 and 2131165193.
	 */
	public static final int abc_text_size_body_1_material = 2131165238;
	public static final int abc_text_size_body_2_material = 2131165239;
	public static final int abc_text_size_button_material = 2131165240;
	public static final int abc_text_size_caption_material = 2131165241;
	public static final int abc_text_size_display_1_material = 2131165242;
	public static final int abc_text_size_display_2_material = 2131165243;
	public static final int abc_text_size_display_3_material = 2131165244;
	public static final int abc_text_size_display_4_material = 2131165245;
	public static final int abc_text_size_headline_material = 2131165246;
	public static final int abc_text_size_large_material = 2131165247;
	public static final int abc_text_size_medium_material = 2131165248;
	public static final int abc_text_size_menu_material = 2131165249;
	public static final int abc_text_size_small_material = 2131165250;
	public static final int abc_text_size_subhead_material = 2131165251;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165192;
	public static final int abc_text_size_title_material = 2131165252;
	public static final int abc_text_size_title_material_toolbar = 2131165193;
	/**
	 * The two margins are neighbours by name but not by value: 2131165204 comes from the low
	 * block, while activity_vertical_margin holds 2131165253.
	 */
	public static final int activity_horizontal_margin = 2131165204;
	public static final int activity_vertical_margin = 2131165253;
	public static final int allowance_overlay_x = 2131165254;
	public static final int allowance_overlay_z = 2131165255;
	public static final int cardview_compat_inset_shadow = 2131165256;
	public static final int cardview_default_elevation = 2131165257;
	public static final int cardview_default_radius = 2131165258;
	public static final int commondialog_btn_h = 2131165259;
	public static final int commondialog_h = 2131165260;
	public static final int commondialog_msg_txt = 2131165261;
	public static final int commondialog_title_txt = 2131165262;
	public static final int commondialog_top_padding = 2131165263;
	public static final int commondialog_w = 2131165264;
	public static final int conversation_item_minh = 2131165265;
	public static final int conversation_item_minh2 = 2131165266;
	public static final int coursertitle = 2131165267;
	public static final int default_circle_indicator_gap_width = 2131165268;
	public static final int default_circle_indicator_radius = 2131165269;
	public static final int default_circle_indicator_stroke_width = 2131165270;
	public static final int default_line_indicator_gap_width = 2131165271;
	public static final int default_line_indicator_line_width = 2131165272;
	public static final int default_line_indicator_stroke_width = 2131165273;
	public static final int default_text_dis = 2131165274;
	public static final int default_title_indicator_clip_padding = 2131165275;
	public static final int default_title_indicator_footer_indicator_height = 2131165276;
	public static final int default_title_indicator_footer_indicator_underline_padding = 2131165277;
	public static final int default_title_indicator_footer_line_height = 2131165278;
	public static final int default_title_indicator_footer_padding = 2131165279;
	public static final int default_title_indicator_text_size = 2131165280;
	public static final int default_title_indicator_title_padding = 2131165281;
	public static final int default_title_indicator_top_padding = 2131165282;
	/**
	 * The four dialog_fixed_* constants hold the consecutive low values 2131165196 to 2131165199
	 * (0x7F07000C to 0x7F07000F), apart from the run around them, which resumes at 2131165283.
	 */
	public static final int dialog_fixed_height_major = 2131165196;
	public static final int dialog_fixed_height_minor = 2131165197;
	public static final int dialog_fixed_width_major = 2131165198;
	public static final int dialog_fixed_width_minor = 2131165199;
	/**
	 * These two are separate entries from the abc_disabled_alpha_material_* pair above, with their
	 * own values 2131165283 and 2131165284. Using one in place of its abc_ twin refers to a
	 * different entry.
	 */
	public static final int disabled_alpha_material_dark = 2131165283;
	public static final int disabled_alpha_material_light = 2131165284;
	public static final int foundicon_padding = 2131165285;
	public static final int header_footer_left_right_padding = 2131165286;
	public static final int header_footer_top_bottom_padding = 2131165287;
	public static final int home_more_comment_sizesize = 2131165288;
	public static final int homepage_sex_man = 2131165289;
	public static final int homepage_sex_woman = 2131165290;
	public static final int homepage_shophistoryH = 2131165291;
	public static final int homepage_shophistoryW = 2131165292;
	public static final int homepage_shophistory_marginright = 2131165293;
	public static final int homepage_shophistory_marginrightnew = 2131165294;
	public static final int homepage_shophistory_marginrightnewtext = 2131165295;
	public static final int homepage_shophistory_marginrightnewthree = 2131165296;
	public static final int homepage_shophistory_marginrightnewthreetext = 2131165297;
	public static final int homepage_shophistory_marginrightnewtwo = 2131165298;
	public static final int homepage_shophistory_marginrightnewtwotext = 2131165299;
	public static final int homepage_shophistory_marginrighttext = 2131165300;
	public static final int homepage_shophistory_margintop = 2131165301;
	public static final int homepage_shophistory_shopnamesize = 2131165302;
	public static final int homepage_shophistorynameH = 2131165303;
	public static final int homepage_shophistorynameW = 2131165304;
	public static final int hometitlesizesize = 2131165305;
	public static final int hximage_maxsize = 2131165306;
	public static final int indicator_corner_radius = 2131165307;
	public static final int indicator_internal_padding = 2131165308;
	public static final int indicator_right_padding = 2131165309;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165310;
	public static final int main_padding = 2131165311;
	public static final int main_padding1 = 2131165312;
	public static final int margin_chat_activity = 2131165313;
	public static final int margin_chat_activity1 = 2131165314;
	public static final int modify_textsize = 2131165315;
	public static final int moment_foot_height = 2131165316;
	public static final int momenticon_bordowidth = 2131165317;
	public static final int myhome_every_line_margintop = 2131165318;
	public static final int myhome_marginleft = 2131165319;
	public static final int myhome_marginright = 2131165320;
	public static final int myhome_margintop = 2131165321;
	public static final int myhome_pading = 2131165322;
	/**
	 * The four constants from here hold 2131165185 to 2131165188 (low parts 1 to 4), the smallest
	 * values after abc_alert_dialog_button_bar_height.
	 */
	public static final int newguid_num_margin = 2131165185;
	public static final int newguide_num_w = 2131165186;
	public static final int newguide_startbtn_h = 2131165187;
	public static final int newguide_startbtn_w = 2131165188;
	/**
	 * From here to the end, the values rise by one per line. Two constants with the same value
	 * could not both serve as case labels in one switch, so any new entry needs a number not
	 * already used in this class.
	 */
	public static final int notification_large_icon_height = 2131165323;
	public static final int notification_large_icon_width = 2131165324;
	public static final int notification_subtext_size = 2131165325;
	public static final int system_msg_margin = 2131165326;
	public static final int tagRob_layout_marginBottom = 2131165327;
	public static final int tagRob_layout_marginRight = 2131165328;
	public static final int tagRob_paddingBottom = 2131165329;
	public static final int tagRob_paddingLeft = 2131165330;
	public static final int tagRob_paddingRight = 2131165331;
	public static final int tagRob_paddingTop = 2131165332;
	public static final int tagRob_textSize = 2131165333;
	/**
	 * The digits in these names are part of the names only. text_five_13, for example, holds
	 * 2131165334 (0x7F070096), not 13.
	 */
	public static final int text_five_13 = 2131165334;
	public static final int text_four_11 = 2131165335;
	public static final int text_one_18 = 2131165336;
	public static final int text_seven_12 = 2131165337;
	public static final int text_six_10 = 2131165338;
	public static final int text_three_14 = 2131165339;
	public static final int text_two_15 = 2131165340;
	public static final int tigeritem_h = 2131165341;
	public static final int ui_10_dip = 2131165342;
	public static final int usericon_bordowidth = 2131165343;
	public static final int venueinfo_bordowidth = 2131165344;
	/**
	 * The three venuelist_height* constants take consecutive values, 2131165345 to 2131165347. The
	 * last of these, 0x7F0700A3, is the largest value in the class.
	 */
	public static final int venuelist_height = 2131165345;
	public static final int venuelist_height1 = 2131165346;
	public static final int venuelist_height2 = 2131165347;
}
