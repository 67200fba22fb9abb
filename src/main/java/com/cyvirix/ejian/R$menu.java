/*
 * Holds one int constant per named menu entry, 21 in all, running from 2131623936 (0x7F0E0000) to
 * 2131623956 (0x7F0E0014) and rising by one on each line. main sorts before every menu_ name and
 * so takes the lowest value. The constants are copied into the classes that read them, so edits
 * need those classes rebuilt.
 */
package com.cyvirix.ejian;

public final class R$menu {
	public static final int main = 2131623936;
	public static final int menu_bussiness = 2131623937;
	public static final int menu_complete_order = 2131623938;
	public static final int menu_concern_adapter = 2131623939;
	public static final int menu_dynamic_detail = 2131623940;
	public static final int menu_fans = 2131623941;
	public static final int menu_invitation = 2131623942;
	public static final int menu_jia_you = 2131623943;
	public static final int menu_my_concern = 2131623944;
	public static final int menu_personel_info = 2131623945;
	public static final int menu_phone_book = 2131623946;
	public static final int menu_ping_lun = 2131623947;
	public static final int menu_search_friend = 2131623948;
	public static final int menu_select_birth = 2131623949;
	public static final int menu_select_coupon = 2131623950;
	public static final int menu_select_gender = 2131623951;
	public static final int menu_select_hweight = 2131623952;
	public static final int menu_select_love = 2131623953;
	public static final int menu_select_name = 2131623954;
	public static final int menu_sys_notice = 2131623955;
	public static final int menu_tiger = 2131623956;
}
