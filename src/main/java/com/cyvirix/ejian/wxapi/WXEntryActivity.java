/*
 * Handles ShareSDK WeChat callbacks. A share response becomes a toast, a get-message request opens
 * the app's launch screen, and a shown message displays its extension info. Requests passed to
 * onReq are ignored.
 */
package com.cyvirix.ejian.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.e.a.b.d.a_2;
import com.e.a.b.g.b_2;

public class WXEntryActivity extends WechatHandlerActivity implements b_2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(com.e.a.b.d.b_2 resp) {
		switch (resp.a) {
        case -4://用户拒绝授权
            Toast.makeText(this,"分享被拒绝",Toast.LENGTH_LONG).show();
            finish();
            break;
        case -2://用户取消
            Toast.makeText(this,"分享取消",Toast.LENGTH_LONG).show();
            finish();
            break;
        case 0://发送成功
            Toast.makeText(this,"发送成功",Toast.LENGTH_LONG).show();
            finish();
            break;

        // Any other value only shows a toast and, unlike the three cases above, leaves the
        // activity open.
        default:
            Toast.makeText(this,"分享返回",Toast.LENGTH_LONG).show();
            break;
    }
	}

	@Override
	public void onReq(a_2 req) {
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Starts the activity that the package manager reports as this app's launch entry.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));  
		
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Messages with no payload, or whose payload is not an app-extend object, are ignored
		// without feedback.
		if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
		
	}
}
