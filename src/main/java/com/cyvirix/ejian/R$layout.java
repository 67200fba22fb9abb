/*
 * Holds one int constant per named layout entry, 240 in all, from 2130903040 (0x7F030000) to
 * 2130903279 (0x7F0300EF). The values rise by one on each line, in the character order of the
 * names, so the n-th constant, counting from zero, holds 2130903040 + n. If a name were inserted
 * while keeping this pattern, every later value would move up by one, and any stored copy of an
 * old value would then point at a different name. Each constant is copied by the compiler into the
 * classes that read it, so edits reach those classes only after they are rebuilt. The class keeps
 * no state and needs no calls.
 */
package com.cyvirix.ejian;

/**
 * Final and made only of static fields, so it serves as a lookup table by name and is never
 * subclassed.
 */
public final class R$layout {
	/**
	 * This is the first value, 0x7F030000 (low part 0). The abc_ entries take low parts 0 to 24,
	 * ending with abc_simple_dropdown_hint at 2130903064.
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
	public static final int abc_alert_dialog_material = 2130903049;
	public static final int abc_dialog_title_material = 2130903050;
	public static final int abc_expanded_menu_layout = 2130903051;
	public static final int abc_list_menu_item_checkbox = 2130903052;
	public static final int abc_list_menu_item_icon = 2130903053;
	public static final int abc_list_menu_item_layout = 2130903054;
	public static final int abc_list_menu_item_radio = 2130903055;
	public static final int abc_popup_menu_item_layout = 2130903056;
	public static final int abc_screen_content_include = 2130903057;
	public static final int abc_screen_simple = 2130903058;
	public static final int abc_screen_simple_overlay_action_mode = 2130903059;
	public static final int abc_screen_toolbar = 2130903060;
	public static final int abc_search_dropdown_item_icons_2line = 2130903061;
	public static final int abc_search_view = 2130903062;
	public static final int abc_select_dialog_material = 2130903063;
	public static final int abc_simple_dropdown_hint = 2130903064;
	/**
	 * aboutas_activity, at 2130903065 (low part 25), follows straight on from the last abc_ entry;
	 * the run has no gap between name groups.
	 */
	public static final int aboutas_activity = 2130903065;
	/**
	 * The activity_ names run from here to activity_webview, holding 2130903066 to 2130903110 (low
	 * parts 0x1A to 0x46).
	 */
	public static final int activity_activity = 2130903066;
	public static final int activity_appstart = 2130903067;
	public static final int activity_bussiness = 2130903068;
	public static final int activity_capture = 2130903069;
	public static final int activity_card_agreement = 2130903070;
	public static final int activity_chat = 2130903071;
	public static final int activity_complete_order = 2130903072;
	public static final int activity_condirmpay = 2130903073;
	public static final int activity_coupon = 2130903074;
	public static final int activity_crash_layout = 2130903075;
	public static final int activity_edit_user_tag = 2130903076;
	public static final int activity_fans = 2130903077;
	public static final int activity_invitation = 2130903078;
	public static final int activity_jia_you = 2130903079;
	public static final int activity_login = 2130903080;
	public static final int activity_main = 2130903081;
	public static final int activity_mesagelike = 2130903082;
	public static final int activity_message = 2130903083;
	public static final int activity_modify_name = 2130903084;
	public static final int activity_my_account = 2130903085;
	public static final int activity_my_concern = 2130903086;
	public static final int activity_newcourser = 2130903087;
	public static final int activity_newguide = 2130903088;
	public static final int activity_paysuccess = 2130903089;
	public static final int activity_personel_info = 2130903090;
	public static final int activity_phone_book = 2130903091;
	public static final int activity_ping_lun = 2130903092;
	public static final int activity_search = 2130903093;
	public static final int activity_search_friend = 2130903094;
	public static final int activity_search_result_map = 2130903095;
	public static final int activity_select_birth = 2130903096;
	public static final int activity_select_coupon = 2130903097;
	public static final int activity_select_gender = 2130903098;
	public static final int activity_select_hweight = 2130903099;
	public static final int activity_select_love = 2130903100;
	public static final int activity_select_name = 2130903101;
	public static final int activity_selectimg = 2130903102;
	public static final int activity_show_big_image = 2130903103;
	public static final int activity_sys_notice = 2130903104;
	public static final int activity_tiger = 2130903105;
	public static final int activity_title = 2130903106;
	public static final int activity_update_comment = 2130903107;
	public static final int activity_useinstrucion = 2130903108;
	public static final int activity_venue_intro = 2130903109;
	public static final int activity_webview = 2130903110;
	/**
	 * activityp_main (2130903111) comes after every activity_ name because '_' (0x5F) sorts before
	 * 'p' (0x70) in character order.
	 */
	public static final int activityp_main = 2130903111;
	public static final int ad_activtiy = 2130903112;
	public static final int ad_cycle_view = 2130903113;
	public static final int alipay = 2130903114;
	public static final int alipay_title = 2130903115;
	public static final int baozhengjin_layout = 2130903116;
	public static final int blank_page = 2130903117;
	public static final int business_area_filtrate_item = 2130903118;
	public static final int business_area_sub_filtrate_item = 2130903119;
	public static final int buypackage_activity = 2130903120;
	public static final int chat_header = 2130903121;
	public static final int chat_mainactivity_layout = 2130903122;
	public static final int commonapp_dialog_view = 2130903123;
	public static final int complet_dialog = 2130903124;
	public static final int concern_dynamic_fragment = 2130903125;
	public static final int date_time_selector_dialog_layout = 2130903126;
	public static final int date_week_selector_dialog_layout = 2130903127;
	public static final int dete_time_layout = 2130903128;
	public static final int dialog_agreement = 2130903129;
	public static final int dialog_alert = 2130903130;
	public static final int dialog_charge = 2130903131;
	public static final int dialog_commen = 2130903132;
	public static final int dialog_filtrate = 2130903133;
	public static final int dialog_layout = 2130903134;
	public static final int dialog_loading = 2130903135;
	public static final int dialog_location = 2130903136;
	public static final int dialog_mode = 2130903137;
	/**
	 * dygv_item (2130903138) follows dialog_mode because 'i' sorts before 'y' at the second
	 * letter.
	 */
	public static final int dygv_item = 2130903138;
	public static final int dynamic_ditail = 2130903139;
	public static final int dynamic_picture_item = 2130903140;
	public static final int dyrepicongv_item = 2130903141;
	public static final int expression_gridview = 2130903142;
	public static final int findcourse_activity = 2130903143;
	/**
	 * fragmen_newdynamic, fragmenmycoulist and then the fragment_ names take 2130903144,
	 * 2130903145 and 2130903146 onward. This order follows from '_' (0x5F) before 'm' (0x6D)
	 * before 't' (0x74) at the eighth character.
	 */
	public static final int fragmen_newdynamic = 2130903144;
	public static final int fragmenmycoulist = 2130903145;
	public static final int fragment_bussinessdetail = 2130903146;
	public static final int fragment_commddynamic = 2130903147;
	public static final int fragment_conversation_history = 2130903148;
	public static final int fragment_dynamic = 2130903149;
	public static final int fragment_dynamic_pictures = 2130903150;
	public static final int fragment_dynamiclist = 2130903151;
	public static final int fragment_message = 2130903152;
	public static final int fragment_myinfo = 2130903153;
	public static final int fragment_personalinfo = 2130903154;
	public static final int fragment_project_select = 2130903155;
	public static final int fragment_quanzi = 2130903156;
	public static final int fragment_search_map = 2130903157;
	public static final int fragment_sporthistory = 2130903158;
	public static final int fragmentvoucherlist = 2130903159;
	public static final int gender_selector_dialog_layout = 2130903160;
	public static final int height_selector_dialog_layout = 2130903161;
	public static final int helpcenter_activtiy = 2130903162;
	public static final int home_popupwindow = 2130903163;
	public static final int homegv_item = 2130903164;
	public static final int imageview_layout = 2130903165;
	public static final int item_activity = 2130903166;
	public static final int item_comfirmpay = 2130903167;
	public static final int item_commfrien = 2130903168;
	public static final int item_completeadapter = 2130903169;
	public static final int item_concern = 2130903170;
	public static final int item_dycomment = 2130903171;
	/**
	 * item_dynamic (2130903172) comes before item_dynamic1 (2130903173) because a name that is a
	 * prefix of another sorts first.
	 */
	public static final int item_dynamic = 2130903172;
	public static final int item_dynamic1 = 2130903173;
	public static final int item_fans = 2130903174;
	public static final int item_gridview = 2130903175;
	public static final int item_gridview_commend = 2130903176;
	public static final int item_gv_like = 2130903177;
	public static final int item_home = 2130903178;
	public static final int item_jiayou = 2130903179;
	public static final int item_listview_charlist = 2130903180;
	public static final int item_listview_orderlist = 2130903181;
	public static final int item_listview_voucherlist = 2130903182;
	public static final int item_message = 2130903183;
	public static final int item_messagelike = 2130903184;
	public static final int item_mode_dialog = 2130903185;
	public static final int item_my_account = 2130903186;
	public static final int item_my_concern = 2130903187;
	public static final int item_newdynamic = 2130903188;
	public static final int item_paysuccess = 2130903189;
	public static final int item_phonenouser = 2130903190;
	public static final int item_pinglun = 2130903191;
	public static final int item_popupwindow = 2130903192;
	public static final int item_popupwindows = 2130903193;
	public static final int item_published_grida = 2130903194;
	public static final int item_search = 2130903195;
	public static final int item_search_friend = 2130903196;
	public static final int item_select_time = 2130903197;
	public static final int item_selectcoupon = 2130903198;
	public static final int item_selectloc = 2130903199;
	public static final int item_sporthistory = 2130903200;
	public static final int item_sysnotice = 2130903201;
	public static final int item_topdeynamic = 2130903202;
	public static final int item_venue_project = 2130903203;
	public static final int item_vip_info = 2130903204;
	public static final int layout_loadapk = 2130903205;
	public static final int layout_popuowindow = 2130903206;
	public static final int lickiconlistlayout = 2130903207;
	public static final int lickitem = 2130903208;
	public static final int ll_nonet = 2130903209;
	public static final int load_more_item = 2130903210;
	public static final int location_gridviewitem = 2130903211;
	public static final int merchants_comments_activity = 2130903212;
	public static final int modify_userinfo_activtiy = 2130903213;
	public static final int modifyuserorcoachinfo_activity = 2130903214;
	public static final int moment_cell = 2130903215;
	public static final int msg_received_image = 2130903216;
	public static final int msg_send_image = 2130903217;
	public static final int myaccount_activity = 2130903218;
	public static final int myfootinglayout = 2130903219;
	public static final int myorder_activity = 2130903220;
	/**
	 * myorderfragment, myorderfragment1 and myorderfragment2 hold 2130903221, 2130903222 and
	 * 2130903223, following the same prefix-first rule.
	 */
	public static final int myorderfragment = 2130903221;
	public static final int myorderfragment1 = 2130903222;
	public static final int myorderfragment2 = 2130903223;
	public static final int nativebar = 2130903224;
	public static final int new_fragment_home = 2130903225;
	/**
	 * The notification_ names take nine consecutive values, 2130903226 to 2130903234.
	 */
	public static final int notification_media_action = 2130903226;
	public static final int notification_media_cancel_action = 2130903227;
	public static final int notification_template_big_media = 2130903228;
	public static final int notification_template_big_media_narrow = 2130903229;
	public static final int notification_template_lines = 2130903230;
	public static final int notification_template_media = 2130903231;
	public static final int notification_template_part_chronometer = 2130903232;
	public static final int notification_template_part_time = 2130903233;
	public static final int notification_version = 2130903234;
	public static final int one_px_line = 2130903235;
	public static final int picture_ynamic_activity = 2130903236;
	public static final int picturewall_activity = 2130903237;
	/**
	 * The seven plugin_camera_* constants hold 2130903238 to 2130903244 in name order.
	 */
	public static final int plugin_camera_album = 2130903238;
	public static final int plugin_camera_gallery = 2130903239;
	public static final int plugin_camera_image_file = 2130903240;
	public static final int plugin_camera_no_image_file = 2130903241;
	public static final int plugin_camera_select_folder = 2130903242;
	public static final int plugin_camera_select_imageview = 2130903243;
	public static final int plugin_camera_show_all_photo = 2130903244;
	public static final int popupwindow_layout = 2130903245;
	public static final int popupwindow_lv = 2130903246;
	public static final int popuwindow_select_num = 2130903247;
	public static final int profile_zoom_view = 2130903248;
	public static final int progress_layout_holo = 2130903249;
	/**
	 * ptr_header (2130903250) precedes the pull_to_refresh_* names because 't' sorts before 'u' at
	 * the second letter.
	 */
	public static final int ptr_header = 2130903250;
	public static final int pull_to_refresh_header = 2130903251;
	public static final int pull_to_refresh_header_horizontal = 2130903252;
	public static final int pull_to_refresh_header_mult = 2130903253;
	public static final int pull_to_refresh_header_vertical = 2130903254;
	public static final int row_chat_history = 2130903255;
	public static final int row_expression = 2130903256;
	public static final int row_received_imagetext = 2130903257;
	public static final int row_received_message = 2130903258;
	public static final int row_sent_message = 2130903259;
	public static final int row_system_message = 2130903260;
	public static final int select_dialog_item_material = 2130903261;
	public static final int select_dialog_multichoice_material = 2130903262;
	public static final int select_dialog_singlechoice_material = 2130903263;
	public static final int select_pic_dialog = 2130903264;
	public static final int setting_activity = 2130903265;
	public static final int sex_layout = 2130903266;
	public static final int shit_activity = 2130903267;
	public static final int support_simple_spinner_dropdown_item = 2130903268;
	public static final int tab_indicator = 2130903269;
	public static final int tab_message = 2130903270;
	public static final int usergv_item = 2130903271;
	public static final int view_charge_item = 2130903272;
	public static final int view_mappopup_shop = 2130903273;
	public static final int view_tag_view_edit = 2130903274;
	public static final int view_tag_view_person = 2130903275;
	public static final int view_tag_view_rob = 2130903276;
	public static final int week_layout = 2130903277;
	public static final int weight_selector_dialog_layout = 2130903278;
	/**
	 * This is the last and largest value, 2130903279 = 2130903040 + 239, matching its place as the
	 * 240th constant.
	 */
	public static final int wx_entry_activity = 2130903279;
}
