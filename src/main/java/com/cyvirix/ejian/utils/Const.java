/*
 * Holds app-wide settings and the server endpoint URLs as mutable static fields. The static block
 * calls contextswitch once when the class is first used, so every endpoint field is filled before
 * any caller can read it. A later contextswitch overwrites BASE_HTTPS_URL and every endpoint field
 * together. Code that copied a URL string before a switch keeps the old one. The local file paths
 * are fixed when the class loads and a switch does not change them.
 */
package com.cyvirix.ejian.utils;

import android.os.Environment;

import com.cyvirix.ejian.entity.ContextMode;

import java.io.File;

/**
 * 常量：服务器地址与各接口地址、调试开关、环信系统账号、本地文件路径。
 * The server base comes from the system property "ejian.server" (default loopback); the endpoint
 * URLs are BASE_HTTPS_URL + path and are recomputed by contextswitch.
 */
public class Const {

	/** 调试开关，PrLoger 据此输出日志 */
	public static boolean APP_DEBUG = true;

	/** 屏幕字体缩放比例，StartActivity 写入 */
	public static float scaleType = 1.0f;

	/** 环信系统通知账号（评论、点赞、粉丝、系统消息都由它发来） */
	public static final String HXSYSID = "ejian_system";

	/** 本地文件目录 */
	public static final String YACOLPASS_BASEFILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "ejian";

	/** 拍照头像的临时文件 */
	public static final String YACOLPASS_AVATAR_PATH = YACOLPASS_BASEFILE_PATH
			+ File.separator + "avatar.jpg";

	/** 服务器地址的设置项名称 */
	public static final String SERVER_PROPERTY = "ejian.server";

	/** 当前服务器根地址，以 / 结尾 */
	public static String BASE_HTTPS_URL;

	/**
	 * Endpoint URLs, each set only in contextswitch to BASE_HTTPS_URL followed by one path. They
	 * are non-final so that a mode switch can replace them, and nothing here stops other code from
	 * assigning them.
	 */
	public static String ADDVOUCHERTIMES;
	public static String ATTENTIONLIST;
	public static String ATTENTIONMOMENTLIST;
	public static String CANCELATTENTION;
	public static String CANCELLIKEAPPRAISE;
	public static String CANCELNEW;
	public static String CANCELPROVIDERLIKE;
	public static String CARDGYMLIST;
	public static String COLLECTIONPROVIDERLIST;
	public static String COLLECTIONRESOURCELIST;
	public static String COLLECTPROVIDER;
	public static String COLLECTRESOURCE;
	public static String CONSUME;
	public static String CREATEORDER;
	public static String DELPROVIDERCOLLECTION;
	public static String DELRESOURCECOLLECTION;
	public static String GETAGREEMENT;
	public static String GETAPPRAISEMSG;
	public static String GETBALANCE;
	public static String GETCONSUME;
	public static String GETDYNAMICNUM;
	public static String GETEXPIREDLIST;
	public static String GETINVITELIST;
	public static String GETLIKEAPPRAISELIST;
	public static String GETLIKELIST;
	public static String GETMSG;
	public static String GETNEWDYNAMIC;
	public static String GETNOTICELIST;
	public static String GETOAUTHPARAMETER;
	public static String GETPROVIDERAPPRISEINFO;
	public static String GETPROVIDERRES;
	public static String GETRECOMMENDMOMENTS;
	public static String GETRESERVELIST;
	public static String GETRESOURCE;
	public static String GETTOPLINE;
	public static String GETUSERBYPHONE;
	public static String GETUSERINFO;
	public static String GETUSERINFOBYHXUSERIDS;
	public static String GETUSERMSGLIST;
	public static String GETVOUCHER;
	public static String GETVOUCHERLIST;
	public static String GETVOUCHERTIMES;
	public static String GRABATTENTION;
	public static String HOMEPAGEDATA;
	public static String INTERESTPERSONS;
	public static String ISHASPRODUCT;
	public static String ISORDERPAYMENTSUCCESS;
	public static String LIKEAPPRAISE;
	public static String LIKEPROVIDER;
	public static String LOGIN;
	public static String LOGINOUT;
	public static String MOMENTCANCELLIKE;
	public static String MOMENTDELMSG;
	public static String MOMENTDELREPLY;
	public static String MOMENTLIKE;
	public static String MOMENTPUBLISH;
	public static String MOMENTREPLY;
	public static String MOMENTSAVEICON;
	public static String RECOMMENDMOMENTS;
	public static String RECOMMENDUSERS;
	public static String REGISTER;
	public static String RESERVE;
	public static String SAVEICONURL;
	public static String SAVEINVITE;
	public static String SAVEPROVIDERAPPRISE;
	public static String SEARCHKEY;
	public static String SEARCHPROVIDER;
	public static String SEARCHRESOURCE;
	public static String SEARCHUSERBYKEY;
	public static String SENDAUTHCODE;
	/**
	 * Its path is feedback, which is not a form of the field name, so match fields to server
	 * routes by the strings in contextswitch.
	 */
	public static String SHITURL;
	public static String TRANSACTIONFLOWING;
	public static String UPDATEBACKGROUND;
	public static String UPDATEUSERINFO;
	public static String UPDATE_URL;
	public static String VERIFICATION;

	static {
		// Runs once during class initialisation, after the field declarations above, so each
		// endpoint starts from the production lookup before any other code reads one.
		contextswitch(ContextMode.PRODUCTION);
	}

	/**
	 * 切换运行模式，重新计算各接口地址。The three modes all read the server setting; a mode may
	 * name its own property ("ejian.server.testing", "ejian.server.developing"), which falls back
	 * to "ejian.server".
	 */
	public static void contextswitch(ContextMode mode) {
		// The loopback default applies only when ejian.server is unset, and this result becomes
		// the fallback for the per-mode properties. For example, TESTING with neither property set
		// yields the loopback default, and with only ejian.server set it yields that value.
		String base = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080/");
		// Modes are compared by identity, so PRODUCTION or a null mode matches neither branch and
		// keeps the plain ejian.server value.
		if (mode == ContextMode.TESTING) {
			base = System.getProperty(SERVER_PROPERTY + ".testing", base);
		} else if (mode == ContextMode.DEVELOPING) {
			base = System.getProperty(SERVER_PROPERTY + ".developing", base);
		}
		// The paths below are appended with no separator. Without this step, a base ending in api
		// would give apilogin for LOGIN; with the slash added it gives api/login.
		if (!base.endsWith("/")) {
			base = base + "/";
		}
		// Must come before the endpoint lines, because each of them reads this field rather than
		// the local base.
		BASE_HTTPS_URL = base;
		// Each line from here down follows the same pattern. A new endpoint needs both a field
		// above and a line here, or it stays null.
		ADDVOUCHERTIMES = BASE_HTTPS_URL + "addVoucherTimes";
		ATTENTIONLIST = BASE_HTTPS_URL + "attentionList";
		ATTENTIONMOMENTLIST = BASE_HTTPS_URL + "attentionMomentList";
		CANCELATTENTION = BASE_HTTPS_URL + "cancelAttention";
		CANCELLIKEAPPRAISE = BASE_HTTPS_URL + "cancelLikeAppraise";
		CANCELNEW = BASE_HTTPS_URL + "cancelNew";
		CANCELPROVIDERLIKE = BASE_HTTPS_URL + "cancelProviderLike";
		CARDGYMLIST = BASE_HTTPS_URL + "cardGymList";
		COLLECTIONPROVIDERLIST = BASE_HTTPS_URL + "collectionProviderList";
		COLLECTIONRESOURCELIST = BASE_HTTPS_URL + "collectionResourceList";
		COLLECTPROVIDER = BASE_HTTPS_URL + "collectProvider";
		COLLECTRESOURCE = BASE_HTTPS_URL + "collectResource";
		CONSUME = BASE_HTTPS_URL + "consume";
		CREATEORDER = BASE_HTTPS_URL + "createOrder";
		DELPROVIDERCOLLECTION = BASE_HTTPS_URL + "delProviderCollection";
		DELRESOURCECOLLECTION = BASE_HTTPS_URL + "delResourceCollection";
		GETAGREEMENT = BASE_HTTPS_URL + "getAgreement";
		GETAPPRAISEMSG = BASE_HTTPS_URL + "getAppraiseMsg";
		GETBALANCE = BASE_HTTPS_URL + "getBalance";
		GETCONSUME = BASE_HTTPS_URL + "getConsume";
		GETDYNAMICNUM = BASE_HTTPS_URL + "getDynamicNum";
		GETEXPIREDLIST = BASE_HTTPS_URL + "getExpiredList";
		GETINVITELIST = BASE_HTTPS_URL + "getInviteList";
		GETLIKEAPPRAISELIST = BASE_HTTPS_URL + "getLikeAppraiseList";
		GETLIKELIST = BASE_HTTPS_URL + "getLikeList";
		GETMSG = BASE_HTTPS_URL + "getMsg";
		GETNEWDYNAMIC = BASE_HTTPS_URL + "getNewDynamic";
		GETNOTICELIST = BASE_HTTPS_URL + "getNoticeList";
		GETOAUTHPARAMETER = BASE_HTTPS_URL + "getOauthParameter";
		GETPROVIDERAPPRISEINFO = BASE_HTTPS_URL + "getProviderAppriseInfo";
		GETPROVIDERRES = BASE_HTTPS_URL + "getProviderRes";
		GETRECOMMENDMOMENTS = BASE_HTTPS_URL + "getRecommendMoments";
		GETRESERVELIST = BASE_HTTPS_URL + "getReserveList";
		GETRESOURCE = BASE_HTTPS_URL + "getResource";
		GETTOPLINE = BASE_HTTPS_URL + "getTopLine";
		GETUSERBYPHONE = BASE_HTTPS_URL + "getUserByPhone";
		GETUSERINFO = BASE_HTTPS_URL + "getUserInfo";
		GETUSERINFOBYHXUSERIDS = BASE_HTTPS_URL + "getUserInfoByHxUserIds";
		GETUSERMSGLIST = BASE_HTTPS_URL + "getUserMsgList";
		GETVOUCHER = BASE_HTTPS_URL + "getVoucher";
		GETVOUCHERLIST = BASE_HTTPS_URL + "getVoucherList";
		GETVOUCHERTIMES = BASE_HTTPS_URL + "getVoucherTimes";
		GRABATTENTION = BASE_HTTPS_URL + "grabAttention";
		HOMEPAGEDATA = BASE_HTTPS_URL + "homePageData";
		INTERESTPERSONS = BASE_HTTPS_URL + "interestPersons";
		ISHASPRODUCT = BASE_HTTPS_URL + "isHasProduct";
		ISORDERPAYMENTSUCCESS = BASE_HTTPS_URL + "isOrderPaymentSuccess";
		LIKEAPPRAISE = BASE_HTTPS_URL + "likeAppraise";
		LIKEPROVIDER = BASE_HTTPS_URL + "likeProvider";
		LOGIN = BASE_HTTPS_URL + "login";
		LOGINOUT = BASE_HTTPS_URL + "loginOut";
		MOMENTCANCELLIKE = BASE_HTTPS_URL + "momentCancelLike";
		MOMENTDELMSG = BASE_HTTPS_URL + "momentDelMsg";
		MOMENTDELREPLY = BASE_HTTPS_URL + "momentDelReply";
		MOMENTLIKE = BASE_HTTPS_URL + "momentLike";
		MOMENTPUBLISH = BASE_HTTPS_URL + "momentPublish";
		MOMENTREPLY = BASE_HTTPS_URL + "momentReply";
		MOMENTSAVEICON = BASE_HTTPS_URL + "momentSaveIcon";
		RECOMMENDMOMENTS = BASE_HTTPS_URL + "recommendMoments";
		RECOMMENDUSERS = BASE_HTTPS_URL + "recommendUsers";
		REGISTER = BASE_HTTPS_URL + "register";
		RESERVE = BASE_HTTPS_URL + "reserve";
		// The field name ends in URL but the path is saveIcon, which is separate from the
		// momentSaveIcon route above.
		SAVEICONURL = BASE_HTTPS_URL + "saveIcon";
		SAVEINVITE = BASE_HTTPS_URL + "saveInvite";
		SAVEPROVIDERAPPRISE = BASE_HTTPS_URL + "saveProviderApprise";
		SEARCHKEY = BASE_HTTPS_URL + "searchKey";
		SEARCHPROVIDER = BASE_HTTPS_URL + "searchProvider";
		SEARCHRESOURCE = BASE_HTTPS_URL + "searchResource";
		SEARCHUSERBYKEY = BASE_HTTPS_URL + "searchUserByKey";
		SENDAUTHCODE = BASE_HTTPS_URL + "sendAuthCode";
		SHITURL = BASE_HTTPS_URL + "feedback";
		TRANSACTIONFLOWING = BASE_HTTPS_URL + "transactionFlowing";
		UPDATEBACKGROUND = BASE_HTTPS_URL + "updateBackground";
		UPDATEUSERINFO = BASE_HTTPS_URL + "updateUserInfo";
		// UPDATE_URL maps to syncClientInfo, so the field name does not reveal the route.
		UPDATE_URL = BASE_HTTPS_URL + "syncClientInfo";
		VERIFICATION = BASE_HTTPS_URL + "verification";
	}
}
