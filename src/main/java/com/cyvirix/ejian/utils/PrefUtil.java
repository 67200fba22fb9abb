/*
 * Stores app settings, login state, user and visitor profiles, search filters and cached home-page
 * lists in one private SharedPreferences file named by APPLICATION_PREFERENCES. Every reader calls
 * initPref, which opens that file once and caches it in the static pref. Every writer calls
 * initEditor, which takes a fresh editor from pref, and then commits right after its put. When
 * needTransfer is true, string values are written through VKDES.Encrypt and read back through
 * VKDES.Decrypt, so each key must be read with the same flag it was written with. Composite
 * objects are spread over several keys, and their list fields are turned into strings by
 * ObjectSerializer or JsonClient.
 */
package com.cyvirix.ejian.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyvirix.ejian.entity.FiltrateDateItem;
import com.cyvirix.ejian.entity.FiltrateDateItemKeyword;
import com.cyvirix.ejian.entity.FiltrateDateItemZone;
import com.cyvirix.ejian.entity.HomeDataAdList;
import com.cyvirix.ejian.entity.HomeDataProList;
import com.cyvirix.ejian.entity.HomeDataResList;
import com.cyvirix.ejian.entity.HomePageDataenity;
import com.cyvirix.ejian.entity.SyncClientInfo;
import com.cyvirix.ejian.entity.UserInfo;
import com.cyvirix.ejian.entity.UserOrvisitorInfoItem;
import com.cyvirix.ejian.json.JsonClient;
import com.cyvirix.ejian.cyvirixApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 简单封装SharedPreferences的配置文件
 */
public class PrefUtil {
	/**
	 * Key for the version JSON from the server; saveAppVerson writes it and getServAppVersion
	 * reads it, both with needTransfer true.
	 */
	private static final String APPVERSION = "appversion";
	private static final String INNERVERSION = "innerversion";
	private static final String BAIDUUID = "baiduuuid";
	/**
	 * Read as plain text by getImei; no method in this class writes it.
	 */
	public static final String KEY_IMEI = "key_imei";
	/**微博token*/
	private static final String WEIBO_TOKEN = "weibo_token";
	/**微博过期时间*/
	private static final String WEIBO_EXPIRES_TIME = "weibo_expires_time";
	
	public static final String SHORTCUT_CREATED = "Shortcout";
	
	/**
	 * Name of the single preferences file that every accessor here opens, always in MODE_PRIVATE.
	 */
	private static final String APPLICATION_PREFERENCES = "app_pref";
	private static final String LATELYBIRTHDAY = "birdthday";
	/**
	 * Boolean flag written by saveLoginStatus; getLoginStatus reads it and returns false when it
	 * is unset.
	 */
	private static final String LOGINSTATUS = "LOGINSTATUS";
	
	/**
	 * Opened lazily by initPref and kept for the life of the process, so the Context passed on the
	 * first call decides which app's file is used.
	 */
	private static SharedPreferences pref;
	/**
	 * Replaced on every initEditor call, so each write method commits only the puts it made on its
	 * own editor.
	 */
	private static SharedPreferences.Editor editor;
	
	public static final String USERINFO_NAME = "user_name";
	public static final String USERINFO_GENDER = "user_gender";
	public static final String USERINFO_ICON = "user_icon";
	public static final String USERINFO_SIG = "user_sig";
	public static final String USERINFO_NATIONAL = "user_national";
	public static final String USERINFO_AREA = "user_area";
	public static final String USERINFO_POSTCODE = "user_postcode";
	public static final String USERINFO_BIRTHDAY = "user_birthday";
	public static final String USERINFO_APPROVETYPE = "user_approveType";
	public static final String USERINFO_MOBILENUMBER = "user_mobileNumber";
	public static final String USERINFO_USERID = "user_userId";
	public static final String USERINFO_ISVALIDPHONENUM = "user_isValidPhoneNum";
	public static final String USERINFO_KUBANGID = "user_kubangId";
	public static final String USERINFO_OPENSTATUS = "user_openStatus";
	public static final String USERINFO_SIGNATURE = "user_signature";
	public static final String USERINFO_HXUSERID = "hxuserid";
	public static final String USERINFO_HXPASSWORD = "hxpassword";
	public static final String USERINFO_LOVE = "user_love";
	/**
	 * Holds the JSON of UserInfo.tagList, or an empty string when the list is null or empty.
	 */
	public static final String USERINFO_TAGLIST = "usertags";
	
	//用户或游客信息
	public static final String USERORVISTORINFOUSERID="VuserId";
	public static final String USERORVISTORINFSIGNATURE="Vsignature";
	public static final String USERORVISTORINFBIRTHDAY="Vbirthday";
	public static final String USERORVISTORINFHXUSERID="VhxUserId";
	public static final String USERORVISTORINFOUSERTYPE="VuserType";
	public static final String USERORVISTORINFOINLIKECOUNT="VlikeCount";
	public static final String USERORVISTORINFOINTEREST="Vinterest";
	public static final String USERORVISTORINFOWEIGTH="Vweight";
	public static final String USERORVISTORINFOHEIGHT="Vheight";
	public static final String USERORVISTORINFOGENDER="Vgender";
	public static final String USERORVISTORINFONAME="Vname";
	public static final String USERORVISTORINFOICON="Vicon";
	public static final String USERORVISTORINFOSYSTEM="system";
	
	public static final String USERINFO_TOP_TITLEBAR_CIRCLERED_SHOW= "show_titlebar_circlered";
	public static final String USERINFO_INVITE_CODE="user_invite_code";
	public static final String USERINFO_INVITE_CODE_SHOW="show_invite_code";
	private static final String UPDATEURL = "updateurl";
	
	/**百度定位城市*/
	public static final String BAIDU_LOCATION_CITY = "baidu_city";
	/**百度定位区域*/
	public static final String BAIDU_LOCATION_DISTRICT = "baidu_district";
	/**百度定位街道*/
	public static final String BAIDU_LOCATION__STREET = "baidu_street";
	
	/**百度定位 经度*/
	public static final String BAIDU_LOCATION_LONGTITUDE = "kkk";
	/**百度定位 纬度*/
	public static final String BAIDU_LOCATION_LATITUDE = "l";
	
	public static final String AVOID_UNAUTHORIZED="authorized_login_counter";
	
	public static final String cityposition="cityposition";
	
	public static final String USER_BG = "user_bg";
	
	//各tab首次进入的提示标记
	public static String ISFIRSTHOME="isfirsthome";
	/**
	 * These tab-hint keys are not final, so assigning a new string to one changes the key that
	 * both its setter and its getter use.
	 */
	public static String ISFIRSTBUSSNISE="Isfirstbussnise";
	public static String ISFIRSTDYNAMIC="isfirstdynamic";
	public static String ISFIRSTQUANZI="isfirstquanzi";
	/**
	 * Integer key; getAddDay returns -1 when it has never been saved.
	 */
	public static String ADDDAY="addday";
	
	
	//搜索筛选信息的存储
		public static final String SEARCHCITYID ="CityId";
		/**
		 * Search-filter keys; the zone and keyword lists are stored as ObjectSerializer strings,
		 * next to a tag and a need-update flag for each list.
		 */
		public static final String SEARCHLOACTION ="Loaction";
		public static final String SEARCHDISTRICTID ="districtId";
		public static final String SEARCHRANGEID ="rangeId";
		public static final String SEARCHZONETAG ="zoneTag";
		public static final String SEARCHZONE ="zone";
		public static final String SEARCHKEYWORDTAG ="keywordTag";
		public static final String SEARCHKEYWORDNEEDUPDATE ="keywordNeedUpdate";
		public static final String SEARCHZONENEEDUPDATE ="zoneNeedUpdate";
		public static final String SEARCHKEYWORD ="keywordss";
		
		
		
	/**
	 * Passing null makes saveUserInfo write the fields of a new UserInfo to every user key it
	 * covers, replacing the stored values and setting the tag list to an empty string.
	 */
	public static void cleanUserCache(){
		saveUserInfo(cyvirixApplication.getYacolpassApplication(), null);
	}
	/**
	 * Each tab-hint setter commits at once; the matching getters default to true, so a hint counts
	 * as first-time until false is stored.
	 */
	public static void setISFIRSTQuanzi(Context context, boolean isFirst){
		initEditor(context);
		editor.putBoolean(ISFIRSTQUANZI, isFirst);
		editor.commit();
	}
	public static void setIsFirstHome(Context context, boolean isFirst){
		initEditor(context);
		editor.putBoolean(ISFIRSTHOME, isFirst);
		editor.commit();
	}
	public static void setISFIRSTDynaic(Context context, boolean isFirst){
		initEditor(context);
		editor.putBoolean(ISFIRSTDYNAMIC, isFirst);
		editor.commit();
	}
	public static void setISFIRSTBUSSNISE(Context context, boolean isFirst){
		initEditor(context);
		editor.putBoolean(ISFIRSTBUSSNISE, isFirst);
		editor.commit();
	}
	public static void saveAddDay(Context context,int day){
		initEditor(context);
		editor.putInt(ADDDAY, day);
		editor.commit();
	}
	public static int getAddDay(Context context){
		initPref(context);
		// -1 is the marker for never saved, because ADDDAY has no other default.
		int value = pref.getInt(ADDDAY, -1);
		return value;
	}
	public static boolean getIsFirstHome(Context context) {
		initPref(context);
		// Defaults to true, so a fresh install reports the home tab as first-time.
		boolean isFirstHome = pref.getBoolean(ISFIRSTHOME, true);
		return isFirstHome;
	}
	public static boolean getIsFirstQuanzi(Context context) {
		initPref(context);
		boolean isFirstHome = pref.getBoolean(ISFIRSTQUANZI, true);
		return isFirstHome;
	}
	public static boolean getIsFirstDynamic(Context context) {
		initPref(context);
		boolean isFirstHome = pref.getBoolean(ISFIRSTDYNAMIC, true);
		return isFirstHome;
	}
	public static boolean getIsFirstBussiness(Context context){
		initPref(context);
		boolean isFirstHome = pref.getBoolean(ISFIRSTBUSSNISE, true);
		return isFirstHome;
	}
	/**保存应用后台返回的版本信息*/
	public static void saveAppVerson(Context context, String jsonString){
		
		// The context argument is ignored; the application context is used, and the JSON is stored
		// through VKDES.Encrypt.
		savePref(cyvirixApplication.getYacolpassApplication(), APPVERSION, jsonString, true);
	}
	
	/**获取应用后台返回的版本信息 */
	public static String getServAppVersion(Context context){
		
		// getStringUserPref reads with needTransfer true and an empty default, which matches how
		// saveAppVerson writes.
		return getStringUserPref(cyvirixApplication.getYacolpassApplication(),APPVERSION);
	}
	/**保存内置版本信息*/
	public static void saveInnerVersion(Context context, String jsonString){
		savePref(cyvirixApplication.getYacolpassApplication(), INNERVERSION, jsonString,true);
	}
	
	/**获取内置版本信息*/
	public static String getInnerVersion(Context context){
		
		// Reads with needTransfer true, matching saveInnerVersion.
		return getStringPref(cyvirixApplication.getYacolpassApplication(), INNERVERSION, "", true);
	}
	/**保存百度UUID*/
	public static void saveBaiduUUID(String uuid){
		// The UUID is stored as plain text, and getBaiduUUID also reads it without transfer.
		savePref(cyvirixApplication.getYacolpassApplication(), BAIDUUID, uuid, false);
	}
	public static String getBaiduUUID(Context context){
		return getStringPref(cyvirixApplication.getYacolpassApplication(), BAIDUUID,false);
	}
	
	public static boolean getBooleanPref(Context context, String key, boolean defaultValue){
		
		initPref(context);
		return pref.getBoolean(key, defaultValue);
	}
	
	
	/**
	 * The list is copied into a HashSet for putStringSet, so duplicates collapse and order is
	 * lost; the elements end up in a string set, and a null list makes the HashSet constructor
	 * throw NullPointerException.
	 */
	@SuppressLint("NewApi")
	public static <E> void savePref(Context context,String key,ArrayList<E> value){
		initEditor(context);
		editor.putStringSet(key, new HashSet(value));
		editor.commit();
	}
	
	@SuppressLint("NewApi")
	public static Set getSetPref(Context context,String key,Set<String> defaultValue){
		initPref(context);
		// Returns defaultValue when the key is absent.
		return pref.getStringSet(key, defaultValue);
	}
	/**
	 * 保存用户信息
	 * @param context
	 * @param userInfo
	 */
	private static void saveUserInfo(Context context, UserInfo userInfo){
		// A null argument is turned into an empty UserInfo, so the keys below are overwritten with
		// its field defaults rather than left as they were.
		if(null==userInfo){
			userInfo=new UserInfo();
		}
		// All profile fields are stored without transfer, matching the reads in getUserInfo.
		savePref(context,USERINFO_NAME, userInfo.name,false);
		savePref(context,USERINFO_USERID, userInfo.userId,false);
		savePref(context,USERINFO_GENDER, userInfo.gender,false);
		savePref(context,USERINFO_ICON, userInfo.icon,false);
		savePref(context, USERINFO_SIG, userInfo.sig,false);
		savePref(context, USERINFO_HXUSERID, userInfo.hxUserId,false);
		savePref(context, USERINFO_HXPASSWORD, userInfo.hxPassword,false);
		
		
		savePref(context, USER_BG, userInfo.background,false);
		
		// A non-empty tag list is stored as JSON; otherwise an empty string is written so that
		// tags from an earlier login do not remain.
		if(null != userInfo.tagList && !userInfo.tagList.isEmpty()){
			savePref(context, USERINFO_TAGLIST,JsonClient.getJsonString(userInfo.tagList) ,false);
		}else{
			savePref(context, USERINFO_TAGLIST,"" ,false);
		}
	}
	/**获取用户信息*/
	public static UserInfo getUserInfo(){
		// Rebuilds a UserInfo from the stored keys only; tagList is not read here, and the
		// background URL comes from getUserBgUrl instead.
		UserInfo userInfo=new UserInfo();
		userInfo.name=getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_NAME,false);
		userInfo.userId=getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_USERID, false);
		userInfo.gender=getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_GENDER, false);
		userInfo.icon=getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_ICON, false);
		// getSig reads the same USERINFO_SIG key without transfer.
		userInfo.sig=getSig();
		userInfo.hxUserId=getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_HXUSERID, false);
		userInfo.hxPassword=getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_HXPASSWORD, false);
		return userInfo;
	}
	
	public static void savelatelyBirthday(String value){
		savePref(cyvirixApplication.getYacolpassApplication(), LATELYBIRTHDAY, value, false);
	}
	
	public static String getUserBgUrl(){
		return getStringPref(cyvirixApplication.getYacolpassApplication(), USER_BG,false);
	}
	
	/**获取用户sig*/
	public static String getSig(){
		return getStringPref(cyvirixApplication.getYacolpassApplication(), USERINFO_SIG,false);
	}
	/**保存登录状态
	 * @param status 
	 */
	public static void saveLoginStatus(boolean status, UserInfo userInfo){
		// The flag is committed before the profile. With true, userInfo is saved, and null gives
		// an empty profile. With false, userInfo is ignored and cleanUserCache blanks the stored
		// profile; for example, saveLoginStatus(false, someUser) leaves LOGINSTATUS false and
		// USERINFO_NAME empty.
		savePref(cyvirixApplication.getYacolpassApplication(), LOGINSTATUS, status);
		if(status){
			saveUserInfo(cyvirixApplication.getYacolpassApplication(), userInfo);
		}else{
			cleanUserCache();
		}
	}
	
	/**获取登录状态 
	 * */
	public static boolean getLoginStatus(){
		
		// Defaults to false, so a device that never logged in reads as logged out.
		return getBooleanPref(cyvirixApplication.getYacolpassApplication(), LOGINSTATUS, false);
	}
	
	/**保存更新地址*/
	public static void saveUpdateUrl(Context context,SyncClientInfo syncClientInfo){
		// Dereferences syncClientInfo.data, so both must be non-null; the URL is stored as plain
		// text.
		savePref(cyvirixApplication.getYacolpassApplication(),UPDATEURL , syncClientInfo.data.updateUrl,false);
	}
	
	/**获取更新地址*/
	public static String getUpdateUrl(Context context){
		
		// Uses the passed context, but because pref is cached after its first opening, it reads
		// the same file the saver wrote to.
		return getStringPref(context, UPDATEURL,false);
	}
	/**保存用户背景URL*/
	public static void saveUserBg(Context context,String userBg2){
		savePref(context,USER_BG , userBg2,false);
	}
	
	public static FiltrateDateItem getSearchInfo(){
		FiltrateDateItem fm = new FiltrateDateItem() ;
		try {
			// Both lists are deserialized from stored strings that default to empty. One catch
			// covers both reads, so an IOException on the zone list also skips the keyword list,
			// and the item keeps its defaults for both.
			fm.zone=(ArrayList<FiltrateDateItemZone>) ObjectSerializer.deserialize(getStringPref(cyvirixApplication.getYacolpassApplication(),SEARCHZONE,"",false));
			fm.keyword=(ArrayList<FiltrateDateItemKeyword>) ObjectSerializer.deserialize(getStringPref(cyvirixApplication.getYacolpassApplication(),SEARCHKEYWORD,"",false));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The flags and tags are read outside the try, so they are filled in even when
		// deserialization fails.
		fm.keywordNeedUpdate=getBooleanPref(cyvirixApplication.getYacolpassApplication(),SEARCHKEYWORDNEEDUPDATE,false);
		fm.zoneNeedUpdate=getBooleanPref(cyvirixApplication.getYacolpassApplication(),SEARCHZONENEEDUPDATE,false);
		fm.keywordTag = getStringPref(cyvirixApplication.getYacolpassApplication(),SEARCHKEYWORDTAG,false);
		fm.zoneTag = getStringPref(cyvirixApplication.getYacolpassApplication(),SEARCHZONETAG,false);
		return fm;
	}
	
	
	public static void saveSearchInfo(Context context,FiltrateDateItem value){
		// A null item is replaced by a default FiltrateDateItem, whose flag, tag and list values
		// are then written.
		if(null==value){
			value=new FiltrateDateItem();
		}
		ArrayList<FiltrateDateItemZone> zone=value.zone;
		ArrayList<FiltrateDateItemKeyword> keyword=value.keyword;
		try {
			// Flags and tags are always written, but each list is rewritten only when its flag is
			// true. For example, with zoneNeedUpdate false, SEARCHZONENEEDUPDATE becomes false
			// while SEARCHZONE keeps its earlier serialized list.
			savePref(context, SEARCHZONENEEDUPDATE, value.zoneNeedUpdate);
			savePref(context, SEARCHZONETAG,value.zoneTag ,false);
			savePref(context, SEARCHKEYWORDNEEDUPDATE, value.keywordNeedUpdate);
			savePref(context, SEARCHKEYWORDTAG, value.keywordTag,false);
			if(value.zoneNeedUpdate){
			savePref(context, SEARCHZONE, ObjectSerializer.serialize(zone),false);
			}
			if(value.keywordNeedUpdate){
			savePref(context, SEARCHKEYWORD, ObjectSerializer.serialize(keyword),false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
//	home信息的存储
	public static final String HOMEDATATAG="HOMEDATATAG";
	public static final String HOMEADLIST="homeadlist";
	public static final String HOMEPROVIDERLIST="homeproviderlist";
	public static final String HOMERESOURCELIST="homeresourcelist";
	public static final String HOMENEEDUPDATE="homeneedupdate";
	public static HomePageDataenity getHomePageData(){
		HomePageDataenity hp = new HomePageDataenity() ;
		try {
			// All three lists are read in one try, so an IOException on one stops the lists after
			// it from being restored.
			hp.adList=(ArrayList<HomeDataAdList>) ObjectSerializer.deserialize(getStringPref(cyvirixApplication.getYacolpassApplication(),HOMEADLIST,"",false));
			hp.providerList=(ArrayList<HomeDataProList>) ObjectSerializer.deserialize(getStringPref(cyvirixApplication.getYacolpassApplication(),HOMEPROVIDERLIST,"",false));
			hp.resourceList=(ArrayList<HomeDataResList>) ObjectSerializer.deserialize(getStringPref(cyvirixApplication.getYacolpassApplication(),HOMERESOURCELIST,"",false));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The flag and tag are read outside the try and are set even if a list fails to
		// deserialize.
		hp.needUpdate=getBooleanPref(cyvirixApplication.getYacolpassApplication(),HOMENEEDUPDATE,false);
		hp.tag = getStringPref(cyvirixApplication.getYacolpassApplication(),HOMEDATATAG,false);
		return hp;
	}
	
	
	/**
	 * A null argument is replaced by a default HomePageDataenity before its fields are stored.
	 */
	public static void saveHomePageData(Context context,HomePageDataenity value){
		if(null==value){
			value=new HomePageDataenity();
		}
		ArrayList<HomeDataAdList> adList = value.adList;
		ArrayList<HomeDataProList> providerList = value.providerList;
		ArrayList<HomeDataResList> resourceList = value.resourceList;
		try {
			// The tag and the need-update flag are always committed. Each list is serialized only
			// when needUpdate is true and the list is non-null, so a null list leaves the
			// previously stored string in place.
			savePref(context, HOMEDATATAG, value.tag, false);
			savePref(context, HOMENEEDUPDATE, value.needUpdate);
			if (value.needUpdate) {
				if (value.needUpdate && adList!=null) 
				savePref(context, HOMEADLIST,
					ObjectSerializer.serialize(adList), false);
				if (value.needUpdate && providerList!=null)
				savePref(context, HOMEPROVIDERLIST,
					ObjectSerializer.serialize(providerList), false);
				if (value.needUpdate && resourceList!=null)
				savePref(context, HOMERESOURCELIST,
					ObjectSerializer.serialize(resourceList), false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	

	/**获取用户或游客信息*/
	public static UserOrvisitorInfoItem getUserOrVisitorInfo(){
		// Every field is read as plain text, with an empty string when its key is missing.
		UserOrvisitorInfoItem userOrvisitorInfoItem=new UserOrvisitorInfoItem();
		userOrvisitorInfoItem.userId=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOUSERID,false);
		userOrvisitorInfoItem.icon=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOICON, false);
		userOrvisitorInfoItem.name=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFONAME, false);
		userOrvisitorInfoItem.gender=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOGENDER, false);
		userOrvisitorInfoItem.height=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOHEIGHT, false);
		userOrvisitorInfoItem.weight=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOWEIGTH, false);
		userOrvisitorInfoItem.interest=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOINTEREST, false);
		userOrvisitorInfoItem.likeCount=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOINLIKECOUNT, false);
		userOrvisitorInfoItem.userType=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOUSERTYPE, false);
		userOrvisitorInfoItem.hxUserId=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFHXUSERID, false);
		userOrvisitorInfoItem.birthday=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFBIRTHDAY, false);
		userOrvisitorInfoItem.signature=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFSIGNATURE, false);
		userOrvisitorInfoItem.system=getStringPref(cyvirixApplication.getYacolpassApplication(), USERORVISTORINFOSYSTEM, false);
		return userOrvisitorInfoItem;
	}
	
	public static void saveUserOrVisitorInfo(Context context,UserOrvisitorInfoItem userOrvisitorInfoItem){
		// A null item becomes an empty UserOrvisitorInfoItem, so every visitor key is overwritten
		// with that item's field values.
		if(null==userOrvisitorInfoItem){
			userOrvisitorInfoItem=new UserOrvisitorInfoItem();
		}
		savePref(context,USERORVISTORINFOUSERID , userOrvisitorInfoItem.userId,false);
		savePref(context,USERORVISTORINFOICON, userOrvisitorInfoItem.icon,false);
		savePref(context,USERORVISTORINFONAME , userOrvisitorInfoItem.name,false);
		savePref(context,USERORVISTORINFOGENDER , userOrvisitorInfoItem.gender,false);
		savePref(context,USERORVISTORINFOHEIGHT , userOrvisitorInfoItem.height,false);
		savePref(context,USERORVISTORINFOWEIGTH , userOrvisitorInfoItem.weight,false);
		savePref(context,USERORVISTORINFOINTEREST , userOrvisitorInfoItem.interest,false);
		savePref(context,USERORVISTORINFOINLIKECOUNT , userOrvisitorInfoItem.likeCount,false);
		savePref(context,USERORVISTORINFOUSERTYPE , userOrvisitorInfoItem.userType,false);
		savePref(context,USERORVISTORINFHXUSERID , userOrvisitorInfoItem.hxUserId,false);
		savePref(context,USERORVISTORINFBIRTHDAY , userOrvisitorInfoItem.birthday,false);
		savePref(context,USERORVISTORINFSIGNATURE , userOrvisitorInfoItem.signature,false);
		savePref(context,USERORVISTORINFOSYSTEM , userOrvisitorInfoItem.system,false);
	}
	public static int getIntPref(Context context, String key, int defaultValue){
		
		initPref(context);
		// Returns defaultValue when the key is absent.
		return pref.getInt(key, defaultValue);
	}
	
	public static void savePref(Context context, String key, int value){
		
		initEditor(context);
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * 初始化SharedPreferences
	 * @param context
	 */
	private static void initPref(Context context) {
		// Opens the file only on the first call; later calls reuse pref whatever context they
		// pass.
		if(null == pref){
			pref = context.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * With needTransfer true, the value goes through VKDES.Encrypt before storage, and it has to
	 * be read back through getStringPref with needTransfer true.
	 */
	public static void savePref(Context context, String key, String value, boolean needTransfer){
		initEditor(context);
		if(needTransfer)
			value = VKDES.Encrypt(value);
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getStringPref(Context context, String key, boolean needTransfer){
		
		// Uses an empty string as the default for missing keys.
		return getStringPref(context, key, "", needTransfer);
	}
	public static String getStringPref(Context context, String key, String defaultValue,boolean needTransfer){
		
		initPref(context);
		String value = pref.getString(key, defaultValue);
		
		// Decryption is applied to whatever getString returned, including defaultValue when the
		// key is missing.
		if(needTransfer)
			value = VKDES.Decrypt(value);
		
		return value;
	}
	
	public static String getStringUserPref(Context context, String key){
		
		// Always decrypts, so it suits only keys that were written with needTransfer true.
		return getStringPref(context, key, "", true);
	}
	
	public static void savePref(Context context, String key, boolean value){
		
		initEditor(context);
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	private static void initEditor(Context context) {
		
		initPref(context);
		// A new editor is taken on each call from the cached pref, which initPref must already
		// have opened.
		editor = pref.edit();
	}
	public static String getImei() {
		// Read as plain text with an empty default; no writer for this key appears in this class.
		return getStringPref(cyvirixApplication.getYacolpassApplication(), KEY_IMEI, false);
	}

}
