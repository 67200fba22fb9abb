/*
 * Receives WeChat payment callbacks and checks that each intent carries the expected token and a
 * sender package. It then builds a response or request object from the intent's extras according
 * to the command type. Responses whose type is 5 become a package-local broadcast carrying a
 * result string, and everything else is dropped. The activity finishes right after handling, so it
 * is never left open.
 */
package com.cyvirix.ejian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.e.a.b.d.a_2;
import com.e.a.b.e.d_2;
import com.e.a.b.e.f;
import com.e.a.b.e.h;
import com.e.a.b.e.j;
import com.e.a.b.f.c_2;
import com.e.a.b.g.b_2;

/**
 * 微信支付结果监听 <br/>
 * 
 */
public class WXPayEntryActivity extends Activity implements  b_2
                                                          {
    public static final String ACTION_WXPAYRESULT = "com.yacolpass.result.wxpay";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// The callback is handled before finish, so it is processed even though the activity
    	// closes at once; onNewIntent repeats this for a reused instance.
    	handleIntent(getIntent());
    	finish();
    	
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        finish();
    }
    
    // Dispatches the WeChat callback to onReq/onResp by its command type
    private void handleIntent(Intent intent)
    {
      if (intent == null)
      {
        return;
      }

      if (!isIntentFromWx(intent, "com.tencent.mm.openapi.token"))
      {
        Log.e("MicroMsg.SDK.WXApiImplV10", "handleIntent fail, intent not from weixin msg");
        return;
      }

      String appPackage = intent.getStringExtra("_mmessage_appPackage");
      if ((appPackage == null) || (appPackage.length() == 0))
      {
        Log.e("MicroMsg.SDK.WXApiImplV10", "invalid argument");
        return;
      }
      // A missing command type defaults to 0 and falls to the default branch; types 3, 4 and 6
      // reach onReq, which does nothing here.
      switch (intent.getIntExtra("_wxapi_command_type", 0))
      {
      case 1:
        onResp(new f(intent.getExtras()));
        break;
      case 2:
        onResp(new h(intent.getExtras()));
        break;
      case 3:
        onReq(new com.e.a.b.e.b_2(intent.getExtras()));
        break;
      case 4:
        onReq(new j(intent.getExtras()));
        break;
      case 5:
        onResp(new c_2(intent.getExtras()));
        break;
      case 6:
        onReq(new d_2(intent.getExtras()));
        break;
      default:
        break;
      }
    }
    
    private boolean isIntentFromWx(Intent intent, String token)
    {
      boolean fromWx = false;
      if (intent != null)
      {
        String tokenKey = intent.getStringExtra("wx_token_key");
        if ((tokenKey != null) && (tokenKey.equals(token)))
          fromWx = true;
      }
      return fromWx;
    }
    
    @Override
    public void onReq(a_2 req){
    }
    
	@Override
	public void onResp(com.e.a.b.d.b_2 baseResp) {
		if(baseResp.getType()==5)
		{
			Intent resultIntent = new Intent();
			
			resultIntent.setAction(ACTION_WXPAYRESULT);
			// Limiting the broadcast to this package means only this app's receivers get the
			// payment result.
			resultIntent.setPackage(getPackageName());
	    
			resultIntent.putExtra("from", "WXPayEntryActivity");
			
	      // Starts as fail, so any code other than -2 (cancel) or 0 (success) is reported as fail;
	      // for example, -1 gives fail.
	      String payResult = "fail";
	      switch (baseResp.a)
	      {
	      default:
	        break;
	      case -2:
	        payResult = "cancel";
	        break;
	      case 0:
	        payResult = "success";
	        break;
	      }
	      resultIntent.putExtra("pay_result", payResult);
	      sendBroadcast(resultIntent);
		}
	}
    
    

}
