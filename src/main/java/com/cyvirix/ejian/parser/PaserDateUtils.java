/*
 * Turns each app action into one signed HTTP call to the app's server and returns the reply as an
 * entity object, or as raw JSON for a few calls. Request maps are filled from the call's arguments
 * and from shared state read through PrefUtil: the login flag, the key from PrefUtil.getSig(), the
 * stored user info, the value from PrefUtil.getImei() and stored preferences such as location and
 * search tags. Most methods sign with DEFAULT_SIG when logged out and with the stored key
 * otherwise, though several always use one key. The map must be complete before
 * Tools.genCyvirixSign runs, because the signature only covers keys present at that call.
 * JsonClient maps most replies; placeOrder, getDynamicCount, getTags and updateUserTags read the
 * JSON by hand.
 */
package com.cyvirix.ejian.parser;

import android.text.TextUtils;
import android.util.Log;

import com.cyvirix.ejian.entity.ChargeAliClientModelReturn;
import com.cyvirix.ejian.entity.CollectProviderlist;
import com.cyvirix.ejian.entity.CollectResourcelist;
import com.cyvirix.ejian.entity.CommentModel;
import com.cyvirix.ejian.entity.CommentupdateReturn;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.CommonReturn;
import com.cyvirix.ejian.entity.CouponModel;
import com.cyvirix.ejian.entity.CourseListItem;
import com.cyvirix.ejian.entity.FiltrateDate;
import com.cyvirix.ejian.entity.FiltrateDateItemKeywordsubKey;
import com.cyvirix.ejian.entity.FiltrateDateItemZoneSubItem;
import com.cyvirix.ejian.entity.GetResourceEnity;
import com.cyvirix.ejian.entity.HasProduct;
import com.cyvirix.ejian.entity.HomePageData;
import com.cyvirix.ejian.entity.Huanxinuserinfo;
import com.cyvirix.ejian.entity.IconReturn;
import com.cyvirix.ejian.entity.KZhuoBalanceBean;
import com.cyvirix.ejian.entity.LikeMode;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.entity.MomentReply;
import com.cyvirix.ejian.entity.MyCollection;
import com.cyvirix.ejian.entity.Myvoucherlistbenn;
import com.cyvirix.ejian.entity.OrderResultBean;
import com.cyvirix.ejian.entity.OrderReturn;
import com.cyvirix.ejian.entity.PlaceOrderReturn;
import com.cyvirix.ejian.entity.ProviderAppriseInfo;
import com.cyvirix.ejian.entity.PublishMoment;
import com.cyvirix.ejian.entity.PublishMomentIcon;
import com.cyvirix.ejian.entity.QuanziDetailModel;
import com.cyvirix.ejian.entity.RegisterReturn;
import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.entity.SendAuthCodeRegOrLoginReturn;
import com.cyvirix.ejian.entity.SplendidMoment;
import com.cyvirix.ejian.entity.SyncClientInfo;
import com.cyvirix.ejian.entity.TimesMoldel;
import com.cyvirix.ejian.entity.UserOrvisitorInfo;
import com.cyvirix.ejian.entity.VenueInfo;
import com.cyvirix.ejian.entity.Venuecourserenity;
import com.cyvirix.ejian.entity.WeixinPayModelReturn;
import com.cyvirix.ejian.json.JsonClient;
import com.cyvirix.ejian.moudel.business.bean.CardAgreementModel;
import com.cyvirix.ejian.moudel.business.bean.CardModel;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel1;
import com.cyvirix.ejian.moudel.business.bean.ConsumBean;
import com.cyvirix.ejian.moudel.business.bean.CourseModel;
import com.cyvirix.ejian.moudel.business.bean.HeXiaoModel;
import com.cyvirix.ejian.moudel.business.bean.InviteModel;
import com.cyvirix.ejian.moudel.business.bean.IsSuccessModel;
import com.cyvirix.ejian.moudel.business.bean.ReserveModel;
import com.cyvirix.ejian.moudel.business.bean.Venuelistenity;
import com.cyvirix.ejian.moudel.dynamic.adapter.CommandUserModel;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel_Single;
import com.cyvirix.ejian.moudel.dynamic.bean.TopDynamicModel;
import com.cyvirix.ejian.moudel.personal.bean.MyFreeModel;
import com.cyvirix.ejian.moudel.personal.bean.NoticeModel;
import com.cyvirix.ejian.moudel.personal.bean.PurchaseListModel;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.MoneyUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.cyvirixApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers for the app's server endpoints. Each method builds a flat string map,
 * signs it with Tools.genCyvirixSign, posts or gets it through HttpUtil and maps the reply with
 * JsonClient. Methods whose body sits in try/catch print the exception and return null or a preset
 * object. Methods without one let network and parse exceptions reach the caller, so call those
 * only where a thrown exception is handled.
 */
public class PaserDateUtils {

	/** 未登录时使用的签名密钥 */
	private static final String DEFAULT_SIG = "YOUR_DEFAULT_SIGN_KEY";

	/**
	 * Posts a payment record for an order and maps the reply to ConsumBean; null comes back when
	 * any step throws, including a null result from PrefUtil.getUserInfo(). Argument order matters
	 * because the keys do not follow the names: price is sent under voucherCode and name under
	 * resourceName, so a call reads Consume(payPrice, payMode, orderId, price, name, type,
	 * recommender).
	 */
	public static ConsumBean Consume(String payPrice, String payMode,
			String orderId, String price, String name, String type,
			String recommender) {

		ConsumBean mConsumBean = null;

		try {
			Map<String, String> params = new HashMap<String, String>();
			// Public parameters go in before signing. The signature is computed over the map as it
			// stands at the genCyvirixSign call, so a key put afterwards is not covered by it.
			addPublicParams(params);
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("resourceName", name);
			params.put("payPrice", payPrice);
			params.put("payMode", payMode);
			params.put("orderId", orderId);
			params.put("type", type);
			params.put("recommender", recommender);
			params.put("voucherCode", price);
			String sign = "";
			// The logged-out branch signs with DEFAULT_SIG and the logged-in branch with
			// PrefUtil.getSig(). Most methods below repeat this same two-way choice, so changing
			// the key rule means editing each copy.
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(Const.CONSUME,
					Tools.genNameSignValueParams(params, sign), false,
					"Consume");
			Log.i("Consume", result);
			mConsumBean = JsonClient.parseObject(result, ConsumBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConsumBean;
	}

	/**
	 * 验证支付是否成功
	 */
	public static IsSuccessModel IsOrderSuccess(String orderId) {
		// Asks the server whether orderId has been paid, sending the stored user's id with it. Any
		// exception, from a failed request to an unparseable reply, is printed and turned into a
		// null return, so callers must null-check before reading the model.
		IsSuccessModel mConsumBean = null;

		try {
			Map<String, String> params = new HashMap<String, String>();
			addPublicParams(params);
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("orderId", orderId);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.ISORDERPAYMENTSUCCESS,
					Tools.genNameSignValueParams(params, sign), false,
					"IsOrderSuccess");
			Log.i("IsOrderSuccess", result);
			mConsumBean = JsonClient.parseObject(result, IsSuccessModel.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConsumBean;
	}

	/**
	 * 获取余额
	 */
	public static KZhuoBalanceBean getBalance() {
		// Requests the balance for the stored user only; no argument can pick another account. A
		// failure anywhere in the try returns null rather than throwing.
		KZhuoBalanceBean mKZhuoBalanceBean = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// userId is put before addPublicParams here but after it in Consume. In a HashMap the
			// put order changes nothing about what is signed; only a later put to the same key
			// would replace an earlier value.
			params.put("userId", PrefUtil.getUserInfo().userId);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(Const.GETBALANCE,
					Tools.genNameSignValueParams(params, sign), false,
					"getConsume");

			mKZhuoBalanceBean = JsonClient.parseObject(result,
					KZhuoBalanceBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mKZhuoBalanceBean;
	}

	/**
	 * 获取关注列表
	 */
	public static ConcernUserModel attentionList(int type, int pageSize,
			int pageNo) {
		// The int arguments become decimal strings because the map only holds strings. For type 2,
		// pageSize 20 and pageNo 1 the request carries "2", "20" and "1", and all three are
		// covered by the signature since they are put before signing.
		ConcernUserModel mConcernUserModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("type", Integer.toString(type));
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.ATTENTIONLIST,
					Tools.genNameSignValueParams(params, sign), false,
					"attentionList");
			PrLoger.i("attentionList", result);
			mConcernUserModel = JsonClient.parseObject(result,
					ConcernUserModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConcernUserModel;
	}

	/**
	 * 获取可能认识的人
	 */
	public static ConcernUserModel interestPersons(int pageNo, int pageSize) {
		// The parameter order here is pageNo then pageSize, the reverse of attentionList's
		// pageSize then pageNo. Both are ints, so swapping them at a call site compiles and just
		// asks the server for a different page.
		ConcernUserModel mConcernUserModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.INTERESTPERSONS,
					Tools.genNameSignValueParams(params, sign), false,
					"interestPersons");
			PrLoger.i("interestPersons", result);
			mConcernUserModel = JsonClient.parseObject(result,
					ConcernUserModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConcernUserModel;
	}

	/**
	 * 获取通知列表
	 */
	public static NoticeModel allNoticeList(String type, int pageSize,
			int pageNo) {
		// Unlike attentionList, type arrives as a String and is sent unchanged, so the caller must
		// pass exactly the text the server expects. Paging ints are converted the same way as
		// above.
		NoticeModel noticeModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("type", type);
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETNOTICELIST,
					Tools.genNameSignValueParams(params, sign), false,
					"attentionList");
			PrLoger.i("allNoticeList", result);
			noticeModel = JsonClient.parseObject(result, NoticeModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noticeModel;
	}

	/**
	 * 获取免费课程列表
	 */
	public static MyFreeModel getFreeList(int pageSize, int pageNo,
			boolean isLoadMore, String userId) {
		// Sends the stored user's id with pageNo and pageSize to Const.GETINVITELIST and maps the
		// reply to MyFreeModel. A null user info or a failed request yields null.
		MyFreeModel myFreeModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETINVITELIST,
					Tools.genNameSignValueParams(params, sign), false,
					"getFreeList");
			PrLoger.i("getFreeList", result);
			myFreeModel = JsonClient.parseObject(result, MyFreeModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myFreeModel;
	}

	/**
	 * 获取消费记录
	 */
	public static MyCollection getConsume(String userId, int pageNo,
			int pageSize) {
		// Unlike most list calls here, the user id is taken from the userId argument rather than
		// from stored user info.
		MyCollection myFreeModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// Here the public keys go in first. None of the later keys share a name with them, so
			// the signed map is the same as if they had been added last.
			addPublicParams(params);
			params.put("userId", userId);
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETCONSUME,
					Tools.genNameSignValueParams(params, sign), false,
					"getConsume");
			Log.i("getConsume", result);
			myFreeModel = JsonClient.parseObject(result, MyCollection.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myFreeModel;
	}

	/**
	 * 获取消费列表
	 */
	public static MyCollection getConsumeList(String pageNo, String pageSize) {
		// Builds the four public keys inline with the same values addPublicParams uses. The
		// signing key is always PrefUtil.getUserInfo().sig, whatever the login flag says, and
		// nothing here catches a failure.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETCONSUME,
				Tools.genNameSignValueParams(params, sign), false,
				"getReserveList");
		PrLoger.i("getConsumeList", result);
		return JsonClient.parseObject(result, MyCollection.class);
	}

	/**
	 * 获取动态数量，失败时返回null
	 */
	public static String getDynamicCount(String userId) {
		// Reads the raw reply as JSON by hand. Only code "000" returns data:
		// {"code":"000","data":12} gives "12", and {"code":"000"} gives "" because optString falls
		// back to its default. Any other code, a non-JSON reply or any exception gives null.
		try {
			Map<String, String> params = new HashMap<String, String>();
			addPublicParams(params);
			params.put("userId", userId);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETDYNAMICNUM,
					Tools.genNameSignValueParams(params, sign), false,
					"addPublicParams");
			// new JSONObject throws JSONException on a reply that is not a JSON object; the catch
			// below turns that into the null return.
			JSONObject json = new JSONObject(result);
			if ("000".equals(json.optString("code", ""))) {
				return json.optString("data", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取优惠券列表
	 */
	public static CouponModel getVoucher(String content) {
		// The content argument is sent under the key batch. Nothing here catches, so a null user
		// info or a failed request reaches the caller as an exception instead of a null result.
		CouponModel mCouponModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("batch", content);
		addPublicParams(params);
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETVOUCHER,
				Tools.genNameSignValueParams(params, sign), false,
				"GETVOUCHER");
		PrLoger.i("getVoucher", result);
		mCouponModel = JsonClient.parseObject(result, CouponModel.class);
		return mCouponModel;
	}

	/**
	 * 邀请好友
	 */
	public static InviteModel getInvite(String content) {
		// content travels as orderId beside the stored user id and the reply maps to InviteModel.
		// Failures are printed and give null.
		InviteModel inviteModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("orderId", content);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.SAVEINVITE,
					Tools.genNameSignValueParams(params, sign), false,
					"getInvite");
			PrLoger.i("getInvite", result);
			inviteModel = JsonClient.parseObject(result, InviteModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inviteModel;
	}

	/**
	 * 获取健康卡信息
	 */
	public static CardModel getCardInfo(String content, int pageNo, int pageSize) {
		// content is sent as providerId, together with the paging ints converted to strings. The
		// reply maps to CardModel, and any exception gives null.
		CardModel mCardModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("providerId", content);
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.CARDGYMLIST,
					Tools.genNameSignValueParams(params, sign), false,
					"interestPersons");
			PrLoger.i("getCardInfo", result);
			mCardModel = JsonClient.parseObject(result, CardModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCardModel;
	}

	/**
	 * 获取健康卡协议
	 */
	public static CardAgreementModel getCardWeb(String content) {
		// content goes out under the key "Id" with a capital I. Keys are case-sensitive both in
		// the map and in the signature, so renaming it changes the request the server sees.
		CardAgreementModel mCardAgreementModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("Id", content);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETAGREEMENT,
					Tools.genNameSignValueParams(params, sign), false,
					"getCardWeb");
			PrLoger.i("getCardWeb", result);
			mCardAgreementModel = JsonClient.parseObject(result, CardAgreementModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCardAgreementModel;
	}
	/**
	 * 获取首页新鲜事接口
	 */
	public static DynamicModel getNewDynamic(int pageSize, String content,
			String resultNam, int type) {
		// content is sent as Orientation, with a capital O, and resultNam as msgId. The sign local
		// is declared before the map is filled but assigned only after every key is in.
		DynamicModel mD = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			String sign = "";
			addPublicParams(params);
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("pageSize", Integer.toString(pageSize));
			params.put("Orientation", content);
			params.put("msgId", resultNam);
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = null;
			// type 1 posts to Const.GETNEWDYNAMIC; any other value, not just 2, posts to
			// Const.GETRECOMMENDMOMENTS. Both branches reuse the one signature computed above, so
			// adding an endpoint-specific key inside a branch would also need a fresh sign.
			if (type == 1) {
				result = HttpUtil.getJSONObjFromUrlByPost(
						Const.GETNEWDYNAMIC,
						Tools.genNameSignValueParams(params, sign), false,
						"getNewDynamic");
			} else {
				result = HttpUtil.getJSONObjFromUrlByPost(
						Const.GETRECOMMENDMOMENTS,
						Tools.genNameSignValueParams(params, sign), false,
						"GETRECOMMENDMOMENTS");
			}
			PrLoger.i("getNewDynamic", result);
			mD = JsonClient.parseObject(result, DynamicModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mD;
	}

	/**
	 * 获取置顶动态
	 */
	public static TopDynamicModel getTopDynamic(int pageSize) {
		// The parsed model is returned from inside the try, and null only when something throws.
		// String.valueOf gives the same text as Integer.toString, for example 10 becomes "10".
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("pageSize", String.valueOf(pageSize));
			params.put("userId", PrefUtil.getUserInfo().userId);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETTOPLINE,
					Tools.genNameSignValueParams(params, sign), false,
					"addPublicParams");
			Log.i("getTopDynamic", result);
			return JsonClient.parseObject(result, TopDynamicModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取隐私设置
	 */
	public static CommentModel getOauthParameter(String content) {
		// content is sent under the key type, and the reply maps to CommentModel. Failures give
		// null.
		CommentModel commentModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("type", content);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETOAUTHPARAMETER,
					Tools.genNameSignValueParams(params, sign), false,
					"getOauthParameter");
			PrLoger.i("getOauthParameter", result);
			commentModel = JsonClient.parseObject(result, CommentModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentModel;
	}

	/**
	 * 添加抵用券
	 */
	public static CommentModel addVoucherTimes(String content) {
		// content is sent as providerId and the reply is mapped to CommentModel, the same type
		// several unrelated calls here use. Any exception yields null.
		CommentModel commentModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("providerId", content);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.ADDVOUCHERTIMES,
					Tools.genNameSignValueParams(params, sign), false,
					"ADDVOUCHERTIMES");
			PrLoger.i("addVoucherTimes", result);
			commentModel = JsonClient.parseObject(result, CommentModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentModel;
	}

	/**
	 * 修改签名
	 */
	public static CommonJsonreturnModel ModifySignature(String content,
			String userId) {
		// Delegates to updatePersonData with the field name "signature". updatePersonData has no
		// catch, so this wrapper is what turns a failed request into a null result.
		CommonJsonreturnModel signreturn = null;
		try {
			signreturn = updatePersonData("signature", content, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signreturn;
	}

	/**
	 * 修改名字
	 */
	public static CommonJsonreturnModel ModifyName(String content, String userId) {
		// Same delegation with the field name "name": ModifyName("Tom", id) sends name=Tom and
		// userId=id in one signed request.
		CommonJsonreturnModel signreturn = null;
		try {
			signreturn = updatePersonData("name", content, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signreturn;
	}

	/**
	 * 修改身高
	 */
	public static CommonJsonreturnModel ModifyHeight(String content,
			String userId) {
		// Same delegation with the field name "height"; the value is sent exactly as given, for
		// example "175" becomes height=175.
		CommonJsonreturnModel signreturn = null;
		try {
			signreturn = updatePersonData("height", content, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signreturn;
	}

	/**
	 * 修改体重
	 */
	public static CommonJsonreturnModel ModifyWeight(String content,
			String userId) {
		// Same delegation with the field name "weight"; a failure is printed and null is returned.
		CommonJsonreturnModel signreturn = null;
		try {
			signreturn = updatePersonData("weight", content, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signreturn;
	}

	/**
	 * 获取更新信息
	 */
	public static SyncClientInfo getUpdateInfo(String v, String version) {
		// Builds its own map without addPublicParams and always signs with DEFAULT_SIG, so the
		// login state never affects it. The argument names cross over the keys: v is sent as
		// version and version as channel.
		SyncClientInfo mSyncClientInfo = null;
		try {
			PrLoger.i("yacolpass",
					"百度uuid"
							+ PrefUtil
									.getBaiduUUID(cyvirixApplication
											.getYacolpassApplication()));
			Map<String, String> params = new HashMap<String, String>();
			params.put("channel", version);
			params.put("version", v);
			params.put("callType", "android");
			// baiduUuid is added only when the stored value is neither null nor empty, so an unset
			// value leaves the key out of the map and out of the signature.
			if (PrefUtil.getBaiduUUID(cyvirixApplication
					.getYacolpassApplication()) != null
					&& !"".equals(PrefUtil
							.getBaiduUUID(cyvirixApplication
									.getYacolpassApplication()))) {
				params.put(
						"baiduUuid",
						PrefUtil.getBaiduUUID(cyvirixApplication
								.getYacolpassApplication()));
			}
			// uuid here is read straight from the key_imei preference instead of through
			// PrefUtil.getImei().
			params.put("uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			String versionName = Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication());
			// 五位版本号（如 x.y.z）去掉第二个点后上传
			if (versionName.length() == 5) {
				params.put("v", versionName.substring(0, 3)
						+ versionName.substring(4));
			}
			params.put("returnType", "json");
			// The signature covers channel, version, callType, uuid and returnType, plus baiduUuid
			// and v when they were added above.
			String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			List<NameValuePair> postStr = Tools.genNameSignValueParams(params, sign);

			String mRes = HttpUtil.getJSONObjFromUrlByPost(Const.UPDATE_URL,
					postStr, false, "syncclientinfo");
			mSyncClientInfo = JsonClient.parseObject(mRes,
					SyncClientInfo.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSyncClientInfo;
	}

	/**
	 * 获取用户动态列表
	 */
	public static DynamicModel getUserMsgList(String userId, String viewUserId,
			int pageSize, String msgId, String orientation)
			{
		// Both userId and viewUserId come from the caller rather than from stored user info, and
		// msgId and orientation are passed through unchanged. Nothing is caught, so network and
		// parse errors reach the caller.
		DynamicModel dynamicModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("viewUserId", viewUserId);
		params.put("pageSize", String.valueOf(pageSize));
		params.put("msgId", msgId);
		params.put("orientation", orientation);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETUSERMSGLIST,
				Tools.genNameSignValueParams(params, sign), false,
				"getMomentMSG");
		PrLoger.i("getUserMsgList", result);
		dynamicModel = JsonClient.parseObject(result, DynamicModel.class);
		return dynamicModel;
	}

	/**
	 * 获取我关注的人最新动态
	 */
	public static DynamicModel attentionMomentList(String userId,
			String viewUserId, int pageSize, String msgId, String orientation)
			{
		// Same parameters and signing rule as getUserMsgList; only the endpoint,
		// Const.ATTENTIONMOMENTLIST, and the log tag differ.
		DynamicModel dynamicModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("viewUserId", viewUserId);
		params.put("pageSize", String.valueOf(pageSize));
		params.put("msgId", msgId);
		params.put("orientation", orientation);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.ATTENTIONMOMENTLIST,
				Tools.genNameSignValueParams(params, sign), false,
				"getMomentMSG");
		PrLoger.i("attentionMomentList", result);
		dynamicModel = JsonClient.parseObject(result, DynamicModel.class);
		return dynamicModel;
	}

	/**
	 * 关注取消关注
	 */
	public static CommonJsonreturnModel concern(String container, int type) {
		// The key is PrefUtil.getSig() whatever the login flag says. The one signature is reused
		// for both endpoints, and container is sent as attentionUserId.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("attentionUserId", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = null;
		// type 1 follows through Const.GRABATTENTION; any other value, including 0 or 2, unfollows
		// through Const.CANCELATTENTION.
		if (type == 1) {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.GRABATTENTION,
					Tools.genNameSignValueParams(params, sign), false,
					"delReply");
		} else {
			result = HttpUtil.getJSONObjFromUrlByPost(
					Const.CANCELATTENTION,
					Tools.genNameSignValueParams(params, sign), false,
					"delReply");
		}
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return succ;
	}

	/**
	 * 精品列表
	 */
	public static SplendidMoment getrecommendMoments(String viewUserId,
			String content, String pageSize, String msgId, String orientation) {
		// userId is put only in the logged-in branch, and that branch puts it before signing, so
		// it is covered by the signature. Both branches sign with DEFAULT_SIG.
		SplendidMoment mCommonJsonreturnModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", pageSize);
		params.put("msgId", msgId);
		params.put("orientation", orientation);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			params.put("userId", PrefUtil.getUserInfo().userId);
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.RECOMMENDMOMENTS,
				Tools.genNameSignValueParams(params, sign), false,
				"getrecommendMoments");
		mCommonJsonreturnModel = JsonClient.parseObject(result,
				SplendidMoment.class);
		return mCommonJsonreturnModel;
	}

	/**
	 * 添加评论
	 */
	public static MomentReply getMomentreply(String container, String msgId,
			String content) {
		// The keys do not follow the parameter names: container is sent as msgId, msgId as content
		// and content as replyId. Callers must pass (message id, reply text, reply target) in that
		// order.
		MomentReply mCommonJsonreturnModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("msgId", container);
		params.put("content", msgId);
		params.put("replyId", content);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTREPLY,
				Tools.genNameSignValueParams(params, sign), false, "delReply");
		mCommonJsonreturnModel = JsonClient.parseObject(result,
				MomentReply.class);
		return mCommonJsonreturnModel;
	}

	/**
	 * 删除评论
	 */
	public static CommonJsonreturnModel delreplyMsg(String container,
			String msgId, String content) {
		// container is sent as the userId and content as replyId, so the caller decides whose id
		// goes out. This posts to the same Const.MOMENTDELREPLY endpoint as delReply.
		CommonJsonreturnModel mCommonJsonreturnModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", container);
		params.put("msgId", msgId);
		params.put("replyId", content);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTDELREPLY,
				Tools.genNameSignValueParams(params, sign), false, "delReply");
		mCommonJsonreturnModel = JsonClient.parseObject(result,
				CommonJsonreturnModel.class);
		mCommonJsonreturnModel.code = mCommonJsonreturnModel.code;
		mCommonJsonreturnModel.msg = mCommonJsonreturnModel.msg;
		return mCommonJsonreturnModel;
	}

	/**
	 * 删除评论
	 */
	public static CommonJsonreturnModel delReply(String container) {
		// Sends only the stored user id and replyId to Const.MOMENTDELREPLY, unlike delreplyMsg,
		// which also sends msgId and takes the user id from the caller.
		CommonJsonreturnModel mCommonJsonreturnModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("replyId", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTDELREPLY,
				Tools.genNameSignValueParams(params, sign), false, "delReply");
		mCommonJsonreturnModel = JsonClient.parseObject(result,
				CommonJsonreturnModel.class);
		return mCommonJsonreturnModel;
	}

	/**
	 * 点赞
	 */
	public static CommonJsonreturnModel momentlikes(String container, int type) {
		// container is sent as msgId. type 1 posts to Const.MOMENTLIKE and any other value to
		// Const.MOMENTCANCELLIKE, both with the same signature.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("msgId", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = null;
		if (type == 1) {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTLIKE,
					Tools.genNameSignValueParams(params, sign), false,
					"delReply");
		} else {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTCANCELLIKE,
					Tools.genNameSignValueParams(params, sign), false,
					"delReply");
		}
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return succ;
	}

	/**
	 * 圈子点赞取消点赞
	 */
	public static CommonJsonreturnModel quanzimomentlikes(String container,
			int type) {
		// Same like and unlike switch as momentlikes, but for an appraisal: container goes out as
		// appraiseId to Const.LIKEAPPRAISE or Const.CANCELLIKEAPPRAISE.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("appraiseId", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = null;
		if (type == 1) {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.LIKEAPPRAISE,
					Tools.genNameSignValueParams(params, sign), false,
					"delReply");
		} else {
			result = HttpUtil.getJSONObjFromUrlByPost(
					Const.CANCELLIKEAPPRAISE,
					Tools.genNameSignValueParams(params, sign), false,
					"delReply");
		}
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return succ;
	}

	/**
	 * 删除动态
	 */
	public static CommonJsonreturnModel delMsg(String userId, String msgId) {
		// Both userId and msgId come from the caller, and the key is always PrefUtil.getSig().
		CommonJsonreturnModel mCommonJsonreturnModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("msgId", msgId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTDELMSG,
				Tools.genNameSignValueParams(params, sign), false, "delReply");
		mCommonJsonreturnModel = JsonClient.parseObject(result,
				CommonJsonreturnModel.class);
		mCommonJsonreturnModel.code = mCommonJsonreturnModel.code;
		mCommonJsonreturnModel.msg = mCommonJsonreturnModel.msg;
		return mCommonJsonreturnModel;
	}

	/**
	 * 获取单条动态
	 */
	public static DynamicModel_Single getMomentMSG(String userId) {
		// The parameter named userId holds the message id and is sent as msgId. The stored user id
		// is added only when logged in, and the signing key follows the same branch.
		DynamicModel_Single mCommonJsonreturnModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("msgId", userId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			params.put("userId", PrefUtil.getUserInfo().userId);
			sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.GETMSG,
				Tools.genNameSignValueParams(params, sign), false,
				"getMomentMSG");
		mCommonJsonreturnModel = JsonClient.parseObject(result,
				DynamicModel_Single.class);
		return mCommonJsonreturnModel;
	}

	/**
	 * 发布动态
	 */
	public static PublishMoment momentpublish(String userId, String msgId,
			String content) {
		// The keys do not follow the parameter names: userId stays userId, msgId is sent as
		// content and content as picData. Position comes from the stored preferences "l" for ypos
		// and "kkk" for xpos; street, district and city come from the baidu_* preferences.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("content", msgId);
		params.put("picData", content);
		params.put("ypos",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "l", false));
		params.put("xpos",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "kkk",
						false));
		params.put(
				"street",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(),
						"baidu_street", false));
		params.put(
				"district",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(),
						"baidu_district", false));
		params.put(
				"street",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(),
						"baidu_street", false));
		params.put(
				"city",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(),
						"baidu_city", false));
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");

		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.MOMENTPUBLISH,
				Tools.genNameSignValueParams(params, sign), false, "delReply");
		// The "" + result concatenation turns a null reply into the text "null", so this log line
		// cannot throw on a null result.
		PrLoger.i("yacalpass", "" + result);
		return JsonClient.parseObject(result, PublishMoment.class);
	}

	/**
	 * 获取已取消列表
	 */
	public static MyCollection getExpiredList(String userId, String referralId) {
		// The parameters named userId and referralId are sent as pageNo and pageSize; the user id
		// sent is always the stored one. The key is PrefUtil.getUserInfo().sig.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("pageNo", userId);
		params.put("pageSize", referralId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETEXPIREDLIST,
				Tools.genNameSignValueParams(params, sign), false,
				"getReserveList");
		PrLoger.i("getConsumeList", "已取消" + result);
		return JsonClient.parseObject(result, MyCollection.class);
	}

	/**
	 * 获取未消费
	 */
	public static MyCollection getReserveList(String userId, String referralId,
			String attentionId) {
		// As in getExpiredList, the first two arguments are the page number and page size.
		// attentionId is sent as providerId only when TextUtils.isEmpty is false, which treats
		// null and "" the same.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("pageNo", userId);
		if (!TextUtils.isEmpty(attentionId)) {
			params.put("providerId", attentionId);
		}
		params.put("pageSize", referralId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETRESERVELIST,
				Tools.genNameSignValueParams(params, sign), false,
				"getReserveList");
		PrLoger.i("getConsumeList", "未消费" + result);
		return JsonClient.parseObject(result, MyCollection.class);
	}

	/**
	 * 获取交易流水
	 */
	public static PurchaseListModel getPurchaseList(String pageNo, String pageSize) {
		// Always signs with PrefUtil.getUserInfo().sig. Any failure, including a null user info,
		// is printed and gives null.
		PurchaseListModel me = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("pageNo", pageNo);
			params.put("pageSize", pageSize);
			addPublicParams(params);
			String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.TRANSACTIONFLOWING,
					Tools.genNameSignValueParams(params, sign), false,
					"getReserveList");
			me = JsonClient.parseObject(result, PurchaseListModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return me;
	}

	/**
	 * 获取用户信息
	 */
	public static UserOrvisitorInfo getUserorVistorInfo(String container) {
		// Starts from a fresh UserOrvisitorInfo, so a failure before the assignment below returns
		// that empty object instead of null. container is sent as viewUserId, and the logged-in
		// key here is PrefUtil.getUserInfo().sig rather than PrefUtil.getSig().
		UserOrvisitorInfo yourServResp = new UserOrvisitorInfo();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("viewUserId", container);
			params.put("callType", "android");
			params.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put("returnType", "json");
			String sign = "";
			if (PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
			} else {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			}
			yourServResp = JsonClient.parseObject(HttpUtil
					.getJSONObjFromUrlByPost(Const.GETUSERINFO,
							Tools.genNameSignValueParams(params, sign), false,
							"getuserorvistorinfo"), UserOrvisitorInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return yourServResp;
	}

	/**
	 * 获取点评的点赞列表
	 */
	public static LikeMode getProviderLikeList(String container,
			int pageNo, int pageSize) {
		// The page number is sent as pageNum here, not pageNo, and container as appraiseId. Keys
		// are matched exactly, so changing the spelling changes the request.
		LikeMode userInfoReturn = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("appraiseId", container);
			params.put("pageNum", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETLIKEAPPRAISELIST,
					Tools.genNameSignValueParams(params, sign), false,
					"getProviderLikeList");
			PrLoger.i("getProviderLikeList", result);
			userInfoReturn = JsonClient.parseObject(result, LikeMode.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoReturn;
	}

	/**
	 * 获取动态的点赞列表
	 */
	public static LikeMode getLikeList(String container, int pageNo, int pageSize) {
		// Same paging keys as getProviderLikeList (pageNum, pageSize), but container is sent as
		// msgId to Const.GETLIKELIST.
		LikeMode userInfoReturn = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("msgId", container);
			params.put("pageNum", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETLIKELIST,
					Tools.genNameSignValueParams(params, sign), false,
					"getLikeList");
			PrLoger.i("getLikeList", result);
			userInfoReturn = JsonClient.parseObject(result, LikeMode.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoReturn;
	}

	/**
	 * 按关键字搜索用户
	 */
	public static ConcernUserModel searchUserByKey(String keyword,
			int pageSize, int pageNo) {
		ConcernUserModel userInfoReturn = null;
		try {

			// A null or empty keyword returns null before any request is made. Callers see the
			// same null they would get from a failed request.
			if (TextUtils.isEmpty(keyword)) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("key", keyword);
			params.put("pageNo", Integer.toString(pageNo));
			params.put("pageSize", Integer.toString(pageSize));
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.SEARCHUSERBYKEY,
					Tools.genNameSignValueParams(params, sign), false,
					"searchUserByKey");
			PrLoger.i("searchUserByKey", result);
			userInfoReturn = JsonClient.parseObject(result,
					ConcernUserModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoReturn;
	}
	/**
	 * 核销接口
	 * */
	public static HeXiaoModel verification(String reserveId){
		// reserveId is sent with the stored user id. The parsed HeXiaoModel is returned from
		// inside the try, and null only after an exception.
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("reserveId", reserveId);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.VERIFICATION,
					Tools.genNameSignValueParams(params, sign), false,
					"ADDVOUCHERTIMES");
			PrLoger.i("addVoucherTimes", result);
			return JsonClient.parseObject(result, HeXiaoModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 更新背景图片
	 */
	public static CommentModel updateBgUrl(String container) {
		// container is sent as picUrl and signed with PrefUtil.getSig(). The reply maps to
		// CommentModel, and errors are not caught.
		CommentModel loginreturn = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("picUrl", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.UPDATEBACKGROUND,
				Tools.genNameSignValueParams(params, sign), false,
				"updateBgUrl");

		loginreturn = JsonClient.parseObject(result, CommentModel.class);
		return loginreturn;
	}

	/**
	 * 更新百度UUid
	 */
	public static String updateBaiduUUid(String userId, String baiduUuid){
			// Sends the call as a GET, with every key, the signature included, serialised into the
			// query string by Tools.genPostString. v is fixed at "1.1" and returnType is not sent.
			// The raw reply string is returned, or null on any failure.
			String result = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("userId", userId);
			param.put("callType", "android");
			param.put("baiduUuid", baiduUuid);
			param.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			param.put("v", "1.1");
			String sign = Tools.genCyvirixSign(param, PrefUtil.getSig());
			// sign is put only after it has been computed, so it is not part of its own input but
			// still travels in the query string.
			param.put("sign", sign);
			result = HttpUtil.getReturnStrFromUrl(1, Const.BASE_HTTPS_URL
					+ "updateUuid?" + Tools.genPostString(param), null, false,
					"updateBaiduUUid");
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 退出登录，服务端返回"999"以外的结果都视为"000"
	 */
	public static String exitLogin(String userId, String sig) {
		// The signing key comes from the sig argument instead of PrefUtil, so the caller supplies
		// the key to use. returnType is not sent, and the request goes out as a GET.
		String result = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("callType", "android");
			params.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication()
									.getApplicationContext(), "key_imei", false));
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put("sign", Tools.genCyvirixSign(params, sig));
			result = JsonClient.parseObject(HttpUtil.getJSONObjFromUrlByGet(
					Const.LOGINOUT + "?" + Tools.genPostString(params), false,
					"exitLogin"), String.class);
			// A result of "999" is kept, and anything else, including a null parse result, becomes
			// "000". If an exception is thrown before result is assigned, null is returned
			// instead.
			if (!TextUtils.equals(result, "999")) {
				result = "000";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 查询抵用券次数（根据场馆id）
	 */
	public static TimesMoldel getVouCherTimes(String container){
		// container is sent as providerId. Nothing is caught, so a failed request or bad reply
		// throws to the caller.
		TimesMoldel mTimesMoldel=null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("providerId", container);
		addPublicParams(params);
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETVOUCHERTIMES,
				Tools.genNameSignValueParams(params, sign), false,
				"getVouCherTimes");
		PrLoger.i("getVouCherTimes", result);
		mTimesMoldel = JsonClient.parseObject(result, TimesMoldel.class);
		return mTimesMoldel;
	}
	/**
	 * 修改背景
	 */
	public static PublishMomentIcon bgsaveIcon(String container) {
		// Sends the image data as iconData, with the stored user id under userProfileId. It
		// differs from momentsaveIcon only in infoType "401", and both post to
		// Const.MOMENTSAVEICON.
		PublishMomentIcon loginreturn = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userProfileId", PrefUtil.getUserInfo().userId);
		params.put("infoType", "401");
		params.put("iconData", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.MOMENTSAVEICON,
				Tools.genNameSignValueParams(params, sign), false,
				"momentsaveIcon");
		loginreturn = JsonClient.parseObject(result, PublishMomentIcon.class);
		return loginreturn;
	}

	/**
	 * 修改头像
	 */
	public static PublishMomentIcon momentsaveIcon(String container) {
		// Same request as bgsaveIcon with infoType "202". Errors are not caught.
		PublishMomentIcon loginreturn = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userProfileId", PrefUtil.getUserInfo().userId);
		params.put("infoType", "202");
		params.put("iconData", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.MOMENTSAVEICON,
				Tools.genNameSignValueParams(params, sign), false,
				"momentsaveIcon");
		loginreturn = JsonClient.parseObject(result, PublishMomentIcon.class);
		return loginreturn;
	}

	/**
	 * 更新个人资料的单个字段
	 */
	public static CommonJsonreturnModel updatePersonData(String container,
			String userid, String age) {
		// The first argument is the field name used as a key, the second its value and the third
		// the user id. For example ("name", "Tom", "42") sends name=Tom and userId=42. A field
		// named "userId" would be replaced by the put that follows, because the map keeps one
		// value per key.
		CommonJsonreturnModel loginreturn = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put(container, userid);
		params.put("userId", age);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.UPDATEUSERINFO,
				Tools.genNameSignValueParams(params, sign), false,
				"updatePersonData");
		loginreturn = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return loginreturn;
	}

	/**
	 * 同时更新个人资料的两个字段
	 */
	public static CommonJsonreturnModel updatePersonHW(String container,
			String userid, String container1, String userid1) {
		// Sends two field pairs in one signed request: ("height", "175", "weight", "70") sends
		// height=175 and weight=70 with the stored user id. If both names are the same, the second
		// value replaces the first.
		CommonJsonreturnModel loginreturn = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put(container, userid);
		params.put(container1, userid1);
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.UPDATEUSERINFO,
				Tools.genNameSignValueParams(params, sign), false,
				"updatePersonData");
		loginreturn = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return loginreturn;
	}

	/**
	 * 根据手机号获取用户信息
	 */
	public static ConcernUserModel1 getUserByPhone(String phone){
		
		// phone is sent with the stored user id. The parsed ConcernUserModel1 is returned from the
		// try, and null after any exception.
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("phone", phone);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETUSERBYPHONE,
					Tools.genNameSignValueParams(params, sign), false,
					"getUserByPhone");
			PrLoger.i("getUserByPhone", result);
			return JsonClient.parseObject(result, ConcernUserModel1.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取可选时间
	 */
	public static CourseModel getTimeSelect(String container, String userid) {
		// container is sent as id and userid as date. userId is added only when logged in, with
		// the key from PrefUtil.getUserInfo().sig. It posts to the same Const.GETRESOURCE endpoint
		// as getResourceinfo but maps the reply to CourseModel.
		CourseModel getResourceEnity = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", container);
		params.put("date", userid);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			params.put("userId", PrefUtil.getUserInfo().userId);
			sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.GETRESOURCE,
				Tools.genNameSignValueParams(params, sign), false,
				"getResourceinfo");
		Log.i("getTimeSelect", result);
		getResourceEnity = JsonClient.parseObject(result, CourseModel.class);
		return getResourceEnity;
	}

	/**
	 * 获取资源信息
	 */
	public static GetResourceEnity getResourceinfo(String container,
			String userid, String referralId) {
		// Same as getTimeSelect plus resourceId: container is sent as id, userid as resourceId and
		// referralId as date. The reply maps to GetResourceEnity.
		GetResourceEnity getResourceEnity = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", container);
		params.put("resourceId", userid);
		params.put("date", referralId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			params.put("userId", PrefUtil.getUserInfo().userId);
			sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.GETRESOURCE,
				Tools.genNameSignValueParams(params, sign), false,
				"getResourceinfo");

		getResourceEnity = JsonClient.parseObject(result,
				GetResourceEnity.class);
		return getResourceEnity;
	}

	/**
	 * 获取可用抵用券列表
	 */
	public static Myvoucherlistbenn getvoucherlist(String container,
			String userid, String age, String sex, String height) {
		// The keys do not follow the parameter names: container is sent as providerId, userid as
		// resourceId, age as totalPay, sex as pageNum and height as pageSize.
		Myvoucherlistbenn loginreturn = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("providerId", container);
			params.put("resourceId", userid);
			params.put("totalPay", age);
			params.put("pageNum", sex);
			params.put("pageSize", height);
			params.put("userId", PrefUtil.getUserInfo().userId);

			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			// sign enters the map only after it has been computed, so the signature never covers
			// its own key.
			params.put("sign", sign);
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETVOUCHERLIST,
					Tools.genNameSignValueParams(params, sign), false,
					"getvoucherlist");
			Log.i("getvoucherlist", result);

			loginreturn = JsonClient.parseObject(result,
					Myvoucherlistbenn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loginreturn;
	}

	/**
	 * 获取推荐用户信息
	 */
	public static CommandUserModel recommendUsers() {
		// Only the stored user id and the public keys are sent. A failure is printed and null is
		// returned.
		CommandUserModel mCommandUserModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.RECOMMENDUSERS,
					Tools.genNameSignValueParams(params, sign), false,
					"recommendUsers");
			PrLoger.i("recommendUsers", result);
			mCommandUserModel = JsonClient.parseObject(result,
					CommandUserModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCommandUserModel;
	}

	/**
	 * 取消资源收藏
	 */
	public static CommonJsonreturnModel delResourceCollection(String container) {
		// Signs with PrefUtil.getUserInfo().sig, while collectResource with a type other than 1
		// reaches the same Const.DELRESOURCECOLLECTION endpoint signed with PrefUtil.getSig().
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("id", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.DELRESOURCECOLLECTION,
				Tools.genNameSignValueParams(params, sign), false,
				"CollectnProviderList");
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		succ.msg = succ.msg;
		succ.code = succ.code;
		return succ;
	}

	/**
	 * 收藏或取消收藏资源
	 */
	public static CommonJsonreturnModel collectResource(String container, int type) {
		// type 1 posts to Const.COLLECTRESOURCE; any other value posts to
		// Const.DELRESOURCECOLLECTION. The same signature is used for both.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("id", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
		String result = null;
		if (type == 1) {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.COLLECTRESOURCE,
					Tools.genNameSignValueParams(params, sign), false,
					"collectResource");
		} else {
			result = HttpUtil.getJSONObjFromUrlByPost(
					Const.DELRESOURCECOLLECTION,
					Tools.genNameSignValueParams(params, sign), false,
					"collectResource");
		}
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return succ;
	}

	/**
	 * 获取场馆资源
	 */
	public static Venuecourserenity getProviderRes(String container) {
		// Always signs with DEFAULT_SIG and sends no user id, so the reply cannot depend on who is
		// logged in.
		Venuecourserenity courserenity = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.GETPROVIDERRES,
				Tools.genNameSignValueParams(params, sign), false,
				"getProviderRes");
		Log.i("getProviderRes", result);
		courserenity = JsonClient
				.parseObject(result, Venuecourserenity.class);
		return courserenity;
	}

	/**
	 * 获取场馆信息
	 */
	public static VenueInfo getProviderInfo(String container) {
		// Sent as a GET: the signature is put into the map after signing and genPostString writes
		// every key into the query string. When logged in, the stored user id and
		// PrefUtil.getUserInfo().sig are used.
		VenueInfo venueInfo = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", container);
			params.put("callType", "android");
			params.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put("returnType", "json");
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				params.put("userId", null);
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
				Tools.genNameSignValueParams(params, sign);
			} else {
				params.put("userId", PrefUtil.getUserInfo().userId);
				sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
			}
			params.put("sign", sign);
			venueInfo = JsonClient.parseObject(HttpUtil.getJSONObjFromUrlByGet(
					Const.BASE_HTTPS_URL + "getProviderInfo?"
							+ Tools.genPostString(params), false,
					"getProviderInfo"), VenueInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return venueInfo;
	}

	/**
	 * 获取场馆评价
	 */
	public static ProviderAppriseInfo getProviderAppriseInfo(String id,
			String pageNo, String pageSize) {
		// The stored user id is read before the login branch, so both branches send it. Only the
		// key differs: DEFAULT_SIG when logged out, PrefUtil.getUserInfo().sig when logged in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = "";
		if (!PrefUtil.getLoginStatus()) {
			sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		} else {
			sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		}
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.GETPROVIDERAPPRISEINFO,
				Tools.genNameSignValueParams(params, sign), false,
				"getProviderAppriseInfo");
		PrLoger.i("getProviderAppriseInfo", result);
		return JsonClient.parseObject(result, ProviderAppriseInfo.class);
	}

	/**
	 * 获取圈子点评详情
	 */
	public static QuanziDetailModel getQuanziDetail(String appraiseId) {
		// appraiseId is sent with the stored user id and the public keys, which are written inline
		// here. Any exception gives null.
		QuanziDetailModel quanziDetailModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("appraiseId", appraiseId);
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("uuid", PrefUtil.getImei());
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put("returnType", "json");
			params.put("callType", "android");
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(
					Const.GETAPPRAISEMSG,
					Tools.genNameSignValueParams(params, sign), false,
					"GETAPPRAISEMSG");
			PrLoger.i("GETAPPRAISEMSG", result);
			quanziDetailModel = JsonClient.parseObject(result,
					QuanziDetailModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return quanziDetailModel;
	}

	/**
	 * 获取收藏的资源列表
	 */
	public static CollectResourcelist CollectnResourceList(String container,
			String userid, String age) {
		// userid is sent as pageNo and age as pageSize, and the key is always
		// PrefUtil.getUserInfo().sig. Nothing is caught.
		CollectResourcelist collectResourcelist = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("pageNo", userid);
		params.put("pageSize", age);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.COLLECTIONRESOURCELIST,
				Tools.genNameSignValueParams(params, sign), false,
				"CollectnResourceList");
		collectResourcelist = JsonClient.parseObject(result,
				CollectResourcelist.class);
		return collectResourcelist;
	}

	/**
	 * 取消场馆收藏
	 */
	public static CommonJsonreturnModel delCollectnProvider(String container) {
		// container is sent as id to Const.DELPROVIDERCOLLECTION, the same endpoint
		// collectProvider uses for any type other than 1.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("id", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.DELPROVIDERCOLLECTION,
				Tools.genNameSignValueParams(params, sign), false,
				"CollectnProviderList");
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		succ.code = succ.code;
		succ.msg = succ.msg;
		return succ;
	}

	/**
	 * 收藏或取消收藏场馆
	 */
	public static CommonJsonreturnModel collectProvider(String container, int type) {
		// type 1 collects through Const.COLLECTPROVIDER and any other value removes through
		// Const.DELPROVIDERCOLLECTION, both signed with PrefUtil.getUserInfo().sig.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("id", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = null;
		if (type == 1) {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.COLLECTPROVIDER,
					Tools.genNameSignValueParams(params, sign), false,
					"collectProvider");
		} else {
			result = HttpUtil.getJSONObjFromUrlByPost(
					Const.DELPROVIDERCOLLECTION,
					Tools.genNameSignValueParams(params, sign), false,
					"collectProvider");
		}
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		succ.msg = succ.msg;
		succ.code = succ.code;
		return succ;
	}

	/**
	 * 场馆点赞取消点赞
	 */
	public static CommonJsonreturnModel likeProvider(String container, int type) {
		// type 1 posts to Const.LIKEPROVIDER and any other value to Const.CANCELPROVIDERLIKE.
		// container is sent as id.
		CommonJsonreturnModel succ = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("id", container);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = null;
		if (type == 1) {
			result = HttpUtil.getJSONObjFromUrlByPost(Const.LIKEPROVIDER,
					Tools.genNameSignValueParams(params, sign), false,
					"likeProvider");
		} else {
			result = HttpUtil.getJSONObjFromUrlByPost(
					Const.CANCELPROVIDERLIKE,
					Tools.genNameSignValueParams(params, sign), false,
					"likeProvider");
		}
		succ = JsonClient.parseObject(result, CommonJsonreturnModel.class);
		return succ;
	}

	/**
	 * 获取收藏的场馆列表
	 */
	public static CollectProviderlist CollectnProviderList(String container,
			String userid, String age) {
		CollectProviderlist myVenueCollectionlist = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("pageNo", userid);
		params.put("pageSize", age);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.COLLECTIONPROVIDERLIST,
				Tools.genNameSignValueParams(params, sign), false,
				"CollectnProviderList");
		myVenueCollectionlist = JsonClient.parseObject(result,
				CollectProviderlist.class);
		return myVenueCollectionlist;
	}


	/**
	 * 注册
	 */
	public static RegisterReturn register(String container, String user,
			String pwd) {
		// container is sent as mobileNumber and user as authCode, signed with DEFAULT_SIG because
		// no user key exists yet. rr starts as a fresh object so the catch has something to set a
		// code on.
		RegisterReturn rr = new RegisterReturn();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobileNumber", container);
			params.put("authCode", user);
			params.put("callType", "android");
			params.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication()
									.getApplicationContext(), "key_imei", false));
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put("returnType", "json");
			String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			List<NameValuePair> postStr = Tools.genNameSignValueParams(params, sign);
			String mRes = HttpUtil.getJSONObjFromUrlByPost(Const.REGISTER,
					postStr, false, "register");
			rr = JsonClient.parseObject(mRes, RegisterReturn.class);
			rr.code = rr.code;
			rr.msg = rr.msg;
			rr.data = rr.data;

		} catch (Exception e) {
			// "408" is set only when the exception is a java.util.concurrent.TimeoutException;
			// every other exception type gets "999".
			if (e instanceof TimeoutException) {
				rr.code = "408";
			} else {
				rr.code = "999";
			}
		}
		return rr;
	}

	/*
	 * 判断是否为错误码
	 */
	private static boolean isCodeError(String code) {
		// Returns true only for the exact strings "-1", "302", "408" and "313". A null or any
		// other code gives false, because equals is called on the literal. placeOrder is its only
		// caller here.
		return "-1".equals(code) || "302".equals(code) || "408".equals(code)
				|| "313".equals(code);
	}

	/**
	 * 查看是否有产品
	 */
	public static HasProduct isHasProduct(String container, String userid) {
		// 请求part
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", container);
		param.put("userId", PrefUtil.getUserInfo().userId);
		param.put("callType", "android");
		param.put("uuid", PrefUtil.getImei());
		param.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		param.put("returnType", "json");

		String url = Const.ISHASPRODUCT;
		String sign = Tools.genCyvirixSign(param, PrefUtil.getSig());
		// sign is put into the map only after it has been computed, so it is not part of its own
		// input.
		param.put("sign", sign);
		// 发送前
		return JsonClient.parseObject(
				HttpUtil.getJSONObjFromUrlByPost(url,
						Tools.genNameSignValueParams(param, sign), false,
						"postIconStr"), HasProduct.class);
	}

	/**
	 * 支付
	 */
	public static PlaceOrderReturn placeOrder(String userid, String totleCost,
			String payMode, String type, String parmans) throws JSONException {
		// Unlike most methods here, this one declares JSONException: a reply that is not a JSON
		// object throws to the caller, and network errors are not caught either.
		PlaceOrderReturn por;
		// 请求part
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", userid);
		// The cost string is converted with MoneyUtils.yuanToFen before signing. createOrder, by
		// contrast, sends its amount as given.
		param.put("totalPay", "" + MoneyUtils.yuanToFen(totleCost));
		param.put("payMode", payMode);
		// v is fixed at "1.0" here instead of the app version name.
		param.put("v", "1.0");
		param.put("returnType", "json");
		param.put("callType", "android");
		param.put("uuid", PrefUtil.getImei());

		String sign = Tools.genCyvirixSign(param, PrefUtil.getSig());
		// type is appended to Const.BASE_HTTPS_URL, so the caller picks the endpoint path by name.
		String url = Const.BASE_HTTPS_URL + type;
		por = new PlaceOrderReturn();
		String jsons = HttpUtil.getJSONObjFromUrlByPost(url,
				Tools.genNameSignValueParams(param, sign), false, "createOrder");
		Log.i("PlaceOrderReturn", jsons);
		JSONObject json = new JSONObject(jsons);

		JSONObject jsonobject = json.optJSONObject("data");
		// A reply without a data object gets an empty one, so every read below still works:
		// optString gives "" and optBoolean gives false.
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// For an error code only the code and success=false are set; orderId, the payment models
		// and the other fields stay unset. For example {"code":"302"} gives code "302" and success
		// false.
		if (isCodeError(json.optString("code"))) {
			por.setCode(json.optString("code"));
			por.setSuccess(false);

		} else {

			// For {"code":"000","data":{"success":true,"orderId":"A1"}} this branch sets code
			// "000", success true and orderId "A1", and fills both payment models with "" for the
			// absent keys.
			por.setCode(json.optString("code"));
			por.setSuccess(jsonobject.optBoolean("success"));
			por.setOrderId(jsonobject.optString("orderId"));
			por.setCardId(jsonobject.optString("cardId"));
			por.setTotalPay(jsonobject.optString("totalPay"));
			por.setPurchaseTime(jsonobject.optString("purchaseTime"));
			por.setOutTradeNo(jsonobject.optString("outTradeNo"));
			ChargeAliClientModelReturn cacmr = new ChargeAliClientModelReturn();
			cacmr.setAlipayClientInfo(jsonobject.optString("alipayClient"));
			cacmr.setAlipayWapUrl(jsonobject.optString("alipayWapUrl"));
			por.setAliModel(cacmr);

			WeixinPayModelReturn wpmr = new WeixinPayModelReturn();
			wpmr.setOrderId(jsonobject.optString("orderId"));
			wpmr.setTotalPay(jsonobject.optString("totalPay"));
			wpmr.setAppid(jsonobject.optString("appid"));
			wpmr.setAppKey(jsonobject.optString("appKey"));
			wpmr.setNoncestr(jsonobject.optString("noncestr"));
			wpmr.setPackageValue(jsonobject.optString("packageValue"));
			wpmr.setPartnerid(jsonobject.optString("partnerid"));
			wpmr.setPrepayid(jsonobject.optString("prepayid"));
			wpmr.setSign(jsonobject.optString("sign"));
			wpmr.setTimestamp(jsonobject.optString("timestamp"));
			por.setWeixinModel(wpmr);
			// A top-level errorCode overrides the result set above:
			// {"code":"000","errorCode":"E5","data":{"success":true}} ends with success false and
			// code "E5".
			if (json.has("errorCode")) {
				por.setSuccess(false);
				por.setCode(json.optString("errorCode"));
			}
			if (json.has("errorInfo")) {
				por.setErrorInfo(json.optString("errorInfo"));
			}
			// A top-level outTradeNo replaces the one read from data, because this put runs after
			// the earlier setOutTradeNo.
			if (json.has("outTradeNo")) {
				por.setOutTradeNo(json.optString("outTradeNo"));
			}
		}
		return por;
	}

	/**
	 * 获取支付结果
	 */
	public static OrderResultBean placeOrderResult(String userid, String orderId) {
		// 请求part
		Map<String, String> param = new HashMap<String, String>();
		// Builds the URL from Const.BASE_HTTPS_URL plus "isOrderPaymentSuccess" and signs with
		// PrefUtil.getSig(), with v fixed at "1.0". Nothing is caught.
		param.put("userId", userid);
		param.put("orderId", orderId);
		param.put("v", "1.0");
		param.put("returnType", "json");
		param.put("callType", "android");
		param.put("uuid", PrefUtil.getImei());

		String sign = Tools.genCyvirixSign(param, PrefUtil.getSig());
		String url = Const.BASE_HTTPS_URL + "isOrderPaymentSuccess";
		new PlaceOrderReturn();
		return JsonClient.parseObject(
				HttpUtil.getJSONObjFromUrlByPost(url,
						Tools.genNameSignValueParams(param, sign), false,
						"isOrderPaymentSuccess"), OrderResultBean.class);
	}

	/**
	 * 更新头像
	 */
	public static IconReturn postIconStr(String iconStr) {
		// 请求part
		Map<String, String> param = new HashMap<String, String>();
		// Same keys as momentsaveIcon minus infoType, posted to Const.SAVEICONURL. The signature
		// is put into the map after signing.
		param.put("iconData", iconStr);
		param.put("userProfileId", PrefUtil.getUserInfo().userId);
		param.put("callType", "android");
		param.put("uuid", PrefUtil.getImei());
		param.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		param.put("returnType", "json");

		String url = Const.SAVEICONURL;
		String sign = Tools.genCyvirixSign(param, PrefUtil.getSig());
		param.put("sign", sign);
		// 发送前
		return JsonClient.parseObject(
				HttpUtil.getJSONObjFromUrlByPost(url,
						Tools.genNameSignValueParams(param, sign), false,
						"postIconStr"), IconReturn.class);
	}

	/**
	 * 查询搜索场馆
	 */
	public static Venuelistenity searchProvider(String container,
			String userid, String age, String sex, String height, String width,
			String appraiseScore) {
		// The keys do not follow the parameter names: container is sent as content, userid as
		// user, age as cityId, sex as districtId, height as rangeId, width as pageNo and
		// appraiseScore as pageSize. Position comes from the stored preferences "l" and "kkk".
		Venuelistenity venuelistenity = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", container);
		params.put("user", userid);
		params.put("cityId", age);
		params.put("districtId", sex);
		params.put("rangeId", height);
		params.put(
				"ypos",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "l", false));
		params.put("xpos",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "kkk",
						false));
		params.put("pageNo", width);
		params.put("pageSize", appraiseScore);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.SEARCHPROVIDER,
				Tools.genNameSignValueParams(params, sign), false,
				"searchProvider");
		Log.i("searchProvider", result);
		venuelistenity = JsonClient.parseObject(result, Venuelistenity.class);
		return venuelistenity;
	}

	/**
	 * Parameter names match their keys, and position comes from the same "l" and "kkk" preferences
	 * as searchProvider. It always signs with DEFAULT_SIG and catches nothing.
	 */
	public static CourseListItem searchResource(String content,
			String keyword, String cityId, String districtId, String rangeId,
			String date, String pageNo, String pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("keyword", keyword);
		params.put("date", date);
		params.put("cityId", cityId);
		params.put("districtId", districtId);
		params.put("rangeId", rangeId);
		params.put(
				"ypos",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "l", false));
		params.put("xpos",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "kkk",
						false));
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.SEARCHRESOURCE,
				Tools.genNameSignValueParams(params, sign), false,
				"searchResource");
		return JsonClient.parseObject(result, CourseListItem.class);
	}

	/**
	 * 获取后台获取搜索参数
	 */
	public static FiltrateDate getSearchKey() {
		// Sends the stored zoneTag and keywordTag values and signs with DEFAULT_SIG. Nothing is
		// caught, so a failed request throws to the caller.
		FiltrateDate _return = new FiltrateDate();
		Map<String, String> param = new HashMap<String, String>();
		param.put(
				"zoneTag",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(), "zoneTag",
						false));
		param.put(
				"keywordTag",
				PrefUtil.getStringPref(
						cyvirixApplication.getYacolpassApplication(),
						"keywordTag", false));
		param.put("uuid", PrefUtil.getImei());
		param.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		param.put("returnType", "json");
		param.put("callType", "android");

		String sign = Tools.genCyvirixSign(param, DEFAULT_SIG);
		Tools.genNameSignValueParams(param, sign);

		// 发送前
		_return = JsonClient.parseObject(HttpUtil.getJSONObjFromUrlByPost(
				Const.SEARCHKEY, Tools.genNameSignValueParams(param, sign),
				false, "getSearchKey"), FiltrateDate.class);

		_return.code = _return.code;
		_return.msg = _return.msg;
		_return.data = _return.data;
		// The walk reads the zone list three levels deep (zone, subList, subList). The innermost
		// entries are cast to FiltrateDateItemZoneSubItem, so a reply holding another type there
		// throws ClassCastException.
		if (_return.data != null) {
			_return.data.zoneTag = _return.data.zoneTag;
			_return.data.keywordNeedUpdate = _return.data.keywordNeedUpdate;
			_return.data.zoneNeedUpdate = _return.data.zoneNeedUpdate;
			_return.data.keywordTag = _return.data.keywordTag;
			_return.data.keyword = _return.data.keyword;
			_return.data.zone = _return.data.zone;
			if (_return.data.zone != null) {
				int zoezeSize = _return.data.zone.size();
				for (int i = 0; i < zoezeSize; i++) {
					_return.data.zone.get(i).subList = _return.data.zone.get(i).subList;
					_return.data.zone.get(i).id = _return.data.zone.get(i).id;
					_return.data.zone.get(i).name = _return.data.zone.get(i).name;
					int zoezeitmesize = _return.data.zone.get(i).subList.size();
					for (int j = 0; j < zoezeitmesize; j++) {
						_return.data.zone.get(i).subList.get(j).id = _return.data.zone
								.get(i).subList.get(j).id;
						_return.data.zone.get(i).subList.get(j).name = _return.data.zone
								.get(i).subList.get(j).name;
						_return.data.zone.get(i).subList.get(j).subList = _return.data.zone
								.get(i).subList.get(j).subList;
						int zoezeitmevesize = _return.data.zone.get(i).subList
								.get(j).subList.size();
						for (int k = 0; k < zoezeitmevesize; k++) {
							((FiltrateDateItemZoneSubItem) _return.data.zone.get(i).subList
									.get(j).subList.get(k)).id = ((FiltrateDateItemZoneSubItem) _return.data.zone
									.get(i).subList.get(j).subList.get(k)).id;
							((FiltrateDateItemZoneSubItem) _return.data.zone.get(i).subList
									.get(j).subList.get(k)).name = ((FiltrateDateItemZoneSubItem) _return.data.zone
									.get(i).subList.get(j).subList.get(k)).name;
						}
					}
				}
				// The keyword walk sits inside the zone null check, so it runs only when zone is
				// present. Its innermost sub entries are cast to FiltrateDateItemKeywordsubKey.
				if (_return.data.keyword != null) {
					int keywordSize = _return.data.keyword.size();
					for (int i = 0; i < keywordSize; i++) {
						_return.data.keyword.get(i).city = _return.data.keyword
								.get(i).city;
						_return.data.keyword.get(i).keywordList = _return.data.keyword
								.get(i).keywordList;
						int keywordItemSize = _return.data.keyword.get(i).keywordList
								.size();
						for (int j = 0; j < keywordItemSize; j++) {
							_return.data.keyword.get(i).keywordList.get(j).id = _return.data.keyword
									.get(i).keywordList.get(j).id;
							_return.data.keyword.get(i).keywordList.get(j).name = _return.data.keyword
									.get(i).keywordList.get(j).name;
							_return.data.keyword.get(i).keywordList.get(j).sub = _return.data.keyword
									.get(i).keywordList.get(j).sub;
							int keywordItemSubSize = _return.data.keyword
									.get(i).keywordList.get(j).sub.size();
							for (int k = 0; k < keywordItemSubSize; k++) {
								((FiltrateDateItemKeywordsubKey) _return.data.keyword.get(i).keywordList
										.get(j).sub.get(k)).id = ((FiltrateDateItemKeywordsubKey) _return.data.keyword
										.get(i).keywordList.get(j).sub.get(k)).id;
								((FiltrateDateItemKeywordsubKey) _return.data.keyword.get(i).keywordList
										.get(j).sub.get(k)).name = ((FiltrateDateItemKeywordsubKey) _return.data.keyword
										.get(i).keywordList.get(j).sub.get(k)).name;
							}
						}
					}
				}
			}
		}

		return _return;
	}

	/**
	 * 获取环信id的信息
	 */
	public static Huanxinuserinfo getFriendsInfo(String container) {

		// container is sent as hxUserIds and v is fixed at "1.0", with no returnType. ce starts as
		// a fresh Huanxinuserinfo, so an exception before the assignment returns that empty object
		// rather than null.
		Huanxinuserinfo ce = new Huanxinuserinfo();
		try {
			HashMap<String, String> prames = new HashMap<String, String>();
			prames.put("callType", "android");
			prames.put("v", "1.0");
			prames.put("userId", PrefUtil.getUserInfo().userId);
			prames.put("hxUserIds", container);
			prames.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			String sign = Tools.genCyvirixSign(prames, PrefUtil.getSig());

			ce = JsonClient.parseObject(HttpUtil.getJSONObjFromUrlByPost(
					Const.GETUSERINFOBYHXUSERIDS,
					Tools.genNameSignValueParams(prames, sign), false,
					"getFriendsInfo"), Huanxinuserinfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ce;
	}

	/**
	 * Sent as a GET with the signature in the query string. The raw reply is wrapped in a
	 * JSONObject, and a non-JSON reply throws JSONException to the caller.
	 */
	public static JSONObject getTags(String userId,String token)
			throws JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("callType", "android");
		params.put("v", "1.1");
		params.put("uuid", PrefUtil.getImei());
		String sign;
		if(PrefUtil.getLoginStatus()){
			sign = Tools.genCyvirixSign(params,
					PrefUtil.getSig());
		}else{
		sign = Tools.genCyvirixSign(params,
				DEFAULT_SIG);}
		params.put("sign", sign);
		String blanceStr = HttpUtil.getJSONObjFromUrlByGet(Const.BASE_HTTPS_URL
				+ "getAllTags?" + Tools.genPostString(params), false,
				"getAllTags");
		JSONObject json = new JSONObject(blanceStr);
		return json;
	}
	public static JSONObject updateUserTags(String userId, String[] tagId)
			throws JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		StringBuilder sb = new StringBuilder();
		// Each id is followed by a comma, so ["3", "7"] becomes "3,7," with a trailing comma, and
		// an empty array sends "".
		for (String id : tagId) {
			sb.append(id + ",");
		}
		params.put("tagId", sb.toString());
		params.put("callType", "android");
		params.put("v", "1.1");
		params.put("uuid", PrefUtil.getImei());
		String sign;
		if (PrefUtil.getLoginStatus()) {
			// When logged in, the stored user id replaces the userId argument before signing, so
			// the caller's value is only sent while logged out.
			params.put("userId", PrefUtil.getUserInfo().userId);
			sign = Tools.genCyvirixSign(params,
					PrefUtil.getSig());
		} else {
			sign = Tools
					.genCyvirixSign(params, DEFAULT_SIG);
		}
		params.put("sign", sign);

		String blanceStr = HttpUtil.getJSONObjFromUrlByGet(
				Const.BASE_HTTPS_URL + "saveTagForUser?"
						+ Tools.genPostString(params), false,
				"saveTagForUser");
		JSONObject json = new JSONObject(blanceStr);
		return json;
	}
	/**
	 * 码URL解析 收藏
	 */
	public static CommonReturn parseByShits(
			HashMap<String, String> params, String container) {

		// Signs whatever map the caller supplies and adds nothing to it, so the caller must
		// include the public keys it wants covered. The key is PrefUtil.getUserInfo().sig when
		// logged in.
		CommonReturn ce = null;
		try {

			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params,
						PrefUtil.getUserInfo().sig);
			}

			ce = JsonClient.parseObject(HttpUtil.getJSONObjFromUrlByPost(
					Const.SHITURL,
					Tools.genNameSignValueParams(params, sign), false,
					"parseByShits"), CommonReturn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ce;
	}
	/**
	 * Puts uuid, v, returnType and callType, replacing any earlier values under those names.
	 * Callers must run it before signing, or these four keys travel unsigned.
	 */
	public static void addPublicParams(Map<String, String> params) {
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
	}

	/**
	 * 验证码获取--已注册
	 */
	public static SendAuthCodeRegOrLoginReturn sendAuthCodeRegOrLogin(
			String container, String user) {
		// container is sent as mobileNumber, and the version name goes out twice, as v and as
		// appV. There is no returnType, and DEFAULT_SIG is the key.
		SendAuthCodeRegOrLoginReturn sacrolr = new SendAuthCodeRegOrLoginReturn();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobileNumber", container);
			params.put("callType", "android");
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			params.put("appV", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));

			String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			List<NameValuePair> postString = Tools.genNameSignValueParams(params, sign);
			// Concatenating the list logs its toString after the base URL; the request itself goes
			// to Const.SENDAUTHCODE.
			PrLoger.d("login", Const.BASE_HTTPS_URL + postString);
			String mRes = HttpUtil.getJSONObjFromUrlByPost(
					Const.SENDAUTHCODE, postString, false,
					"sendAuthCodeRegOrLogin");
			sacrolr = JsonClient.parseObject(mRes,
					SendAuthCodeRegOrLoginReturn.class);
		} catch (Exception e) {
			// As in register, "408" is set only for a java.util.concurrent.TimeoutException and
			// "999" for any other failure.
			if (e instanceof TimeoutException) {
				sacrolr.code = "408";
			} else {
				sacrolr.code = "999";
			}
		}

		return sacrolr;
	}

	/**
	 * 登录
	 * 
	 * @param container
	 * @param user
	 * @return
	 */
	public static LoginReturn login(String container, String user) {
		// container is sent as mobileNumber and user as authCode, signed with DEFAULT_SIG. On
		// failure the fresh LoginReturn created above is returned with no code set.
		LoginReturn lr = new LoginReturn();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobileNumber", container);
			params.put("authCode", user);
			params.put("callType", "android");
			params.put(
					"uuid",
					PrefUtil.getStringPref(
							cyvirixApplication.getYacolpassApplication(),
							"key_imei", false));
			params.put("v", Tools.getVersionName(cyvirixApplication
					.getYacolpassApplication()));
			params.put("returnType", "json");

			String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			List<NameValuePair> postString = Tools.genNameSignValueParams(params, sign);
			String mRes = HttpUtil.getJSONObjFromUrlByPost(Const.LOGIN,
					postString, false, "login");
			lr = JsonClient.parseObject(mRes, LoginReturn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lr;
	}

	/**
	 * 获取首页数据
	 */
	public static HomePageData getHomePageData(String userId, String from) {
		// userId is sent as cityId and from as tag. It always signs with DEFAULT_SIG, so it works
		// the same logged in or out.
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag", from);
		params.put("cityId", userId);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.HOMEPAGEDATA,
				Tools.genNameSignValueParams(params, sign), false,
				"getHomePageData");
		Log.i("HomePageData", result);
		return JsonClient.parseObject(result, HomePageData.class);
	}

	/**
	 * 取消关注
	 * 
	 * @param attentionUserId
	 * @return
	 */
	public static CommentModel cancelNew(String attentionUserId) {
		// attentionUserId is sent with the stored user id to Const.CANCELNEW. A failure is printed
		// and null is returned.
		CommentModel commentModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefUtil.getUserInfo().userId);
			params.put("attentionUserId", attentionUserId);
			addPublicParams(params);
			String sign = "";
			if (!PrefUtil.getLoginStatus()) {
				sign = Tools.genCyvirixSign(params, DEFAULT_SIG);
			} else {
				sign = Tools.genCyvirixSign(params, PrefUtil.getSig());
			}
			String result = HttpUtil.getJSONObjFromUrlByPost(Const.CANCELNEW,
					Tools.genNameSignValueParams(params, sign), false,
					"cancelNew");
			PrLoger.i("cancelNew", result);
			commentModel = JsonClient.parseObject(result,
					CommentModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentModel;
	}

	/**
	 * 创建订单
	 */

	public static OrderReturn createOrder(String aMountId, String totlePrice,
			String payMode) {
		// aMountId is sent as productId and totlePrice as totalPay exactly as given, with no
		// conversion. The key is PrefUtil.getSig(), and nothing is caught.
		OrderReturn or = null;

		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("productId", aMountId);
		parmas.put("totalPay", totlePrice);
		parmas.put("payMode", payMode);
		parmas.put("userId", PrefUtil.getUserInfo().userId);
		parmas.put("callType", "android");
		parmas.put("uuid", PrefUtil.getImei());
		parmas.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		parmas.put("returnType", "json");
		String url = Const.CREATEORDER;

		String sign = Tools.genCyvirixSign(parmas, PrefUtil.getSig());
		String json = HttpUtil.getJSONObjFromUrlByPost(url,
				Tools.genNameSignValueParams(parmas, sign), false,
				"createOrder");
		or = JsonClient.parseObject(json, OrderReturn.class);
		return or;
	}

	/**
	 * 提交评论
	 */

	public static CommentupdateReturn saveProviderApprise(String container,
			String userid, String typedate, String age) {
		// container is sent as id, userid as picData, typedate as remark and age as reserveId,
		// with appriseType fixed at "11". The key is PrefUtil.getUserInfo().sig.
		CommentupdateReturn loginreturn = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefUtil.getUserInfo().userId);
		params.put("id", container);
		params.put("picData", userid);
		params.put("appriseType", "11");
		params.put("remark", typedate);
		params.put("reserveId", age);
		params.put("uuid", PrefUtil.getImei());
		params.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		params.put("returnType", "json");
		params.put("callType", "android");
		String sign = Tools.genCyvirixSign(params, PrefUtil.getUserInfo().sig);
		String result = HttpUtil.getJSONObjFromUrlByPost(
				Const.SAVEPROVIDERAPPRISE,
				Tools.genNameSignValueParams(params, sign), false,
				"saveProviderApprise");
		loginreturn = JsonClient
				.parseObject(result, CommentupdateReturn.class);
		return loginreturn;
	}

	/**
	 * 预约资源
	 */
	public static ReserveResource reserveResource(String container,
			String userid, String typedate) {
		// typedate is sent as type, container as params and userid as startTime, posted to
		// Const.RESERVE.
		HashMap<String, String> prames = new HashMap<String, String>();
		prames.put("userId", PrefUtil.getUserInfo().userId);
		prames.put("type", typedate);
		prames.put("params", container);
		prames.put("startTime", userid);
		prames.put("uuid", PrefUtil.getImei());
		prames.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		prames.put("returnType", "json");
		prames.put("callType", "android");

		String sign = Tools.genCyvirixSign(prames, PrefUtil.getSig());

		// 发送前
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.RESERVE,
				Tools.genNameSignValueParams(prames, sign), false,
				"reserveResource");
		Log.i("reserveResource", result);
		return JsonClient.parseObject(result, ReserveResource.class);
	}

	/**
	 * Posts to the same Const.RESERVE endpoint as reserveResource without the type key, and maps
	 * the reply to ReserveModel instead of ReserveResource.
	 */
	public static ReserveModel reserveResourcetime(String container,
			String userid) {
		HashMap<String, String> prames = new HashMap<String, String>();
		prames.put("userId", PrefUtil.getUserInfo().userId);
		prames.put("params", container);
		prames.put("startTime", userid);
		prames.put("uuid", PrefUtil.getImei());
		prames.put("v", Tools.getVersionName(cyvirixApplication
				.getYacolpassApplication()));
		prames.put("returnType", "json");
		prames.put("callType", "android");

		String sign = Tools.genCyvirixSign(prames, PrefUtil.getSig());

		// 发送前
		String result = HttpUtil.getJSONObjFromUrlByPost(Const.RESERVE,
				Tools.genNameSignValueParams(prames, sign), false,
				"reserveResource");
		Log.i("reserveResourcetime", result);
		return JsonClient.parseObject(result, ReserveModel.class);
	}

}
