/*
 * Wallet screen with two tabs that swap a charge-record fragment and a voucher fragment in the
 * same container. The navigation bar's right action follows the tab: it charges on the account tab
 * and opens instructions on the voucher tab. The "isHongBao" extra picks the first tab. Opening
 * the charge dialog through startActivityForResult with request code 1 also reloads the charge
 * list with a new fragment.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.BuyPackageActivity;
import com.cyvirix.ejian.activity.ChargeDialog;
import com.cyvirix.ejian.fragment.MyChargelist;
import com.cyvirix.ejian.fragment.MyVoucherlist;
import com.cyvirix.ejian.utils.FragmentUtils;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener{
	ProgressBar myaccount_progressbar;
	private WebView myaccountwebview;
	private TextView accountbtn,voucherbtn;
	private MyChargelist myChargelistFragment;
	private MyVoucherlist myVoucherlistFragment;
	private String url;
	private VKNavigationBar aboutusbar;
	private boolean isHongBao;


	
	/**
	 * With isInit false, the existing charge fragment is reused and created only the first time.
	 * With true, a new instance always replaces it, so its data loads again.
	 */
	private void MyChargelistMode(boolean isInit){
			if(!isInit){
				   if(myChargelistFragment == null){
					   myChargelistFragment = new MyChargelist();
				   }
				   FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(),
	                        R.id.container, myChargelistFragment, false);
			   }else{
				   myChargelistFragment= new MyChargelist();
				   FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(),
		                        R.id.container, myChargelistFragment, false);
			   }
		}
		
		     /**
		      * Same reuse-or-recreate rule as MyChargelistMode, applied to the voucher fragment.
		      */
		     private void MyVoucherlistMode(boolean isInit){
				if(!isInit){
					if (myVoucherlistFragment==null) {
							myVoucherlistFragment=new MyVoucherlist();
						}
					  FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(),
                              R.id.container, myVoucherlistFragment, false);
					}else{
						myVoucherlistFragment=new MyVoucherlist();
						  FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(),
	                              R.id.container, myVoucherlistFragment, false);
					}
				}
		
	private void initmyaccountbar(){
		aboutusbar = (VKNavigationBar) findViewById(R.id.myaccountbar);
		aboutusbar.setLeft(0, this);
		aboutusbar.setTitle("我的钱包", null);
		aboutusbar.setRightWithDrawable(null, "充值",this);
	}
     private void initview() {
    	 accountbtn=(TextView) findViewById(R.id.accountbtn);
    	 voucherbtn=(TextView) findViewById(R.id.voucherbtn);
    	 accountbtn.setSelected(true);
    	 voucherbtn.setSelected(false);
    	 accountbtn.setOnClickListener(this);
    	 voucherbtn.setOnClickListener(this);
     }
	
	/**
	 * Marked so a WebView JavaScript bridge can call it; it opens the package purchase screen.
	 */
	@JavascriptInterface
	public void buyAgain() {
		startActivity(new Intent(MyAccountActivity.this,
				BuyPackageActivity.class));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			finish();
			break;
		// Request code 1 also triggers the charge-list reload in the startActivityForResult
		// override below.
		case R.id.right_text:
			UMengUtils.onEvent(MyAccountActivity.this,"充值按钮");
			startActivityForResult(new Intent(this,ChargeDialog.class), 1);
			break;
		case R.id.right_switch:
			// finish does not stop the startActivity call that follows, so the instruction screen
			// opens while this one closes.
			finish();
			startActivity(new Intent(this,UseInstrctionActivity.class));
			break;
		case R.id.accountbtn:
			aboutusbar.setRightWithDrawable(null,"充值",this);
			accountbtn.setSelected(true);
			voucherbtn.setSelected(false);
			MyChargelistMode(false);
			break;
		case R.id.voucherbtn:
			// The right action switches to instructions on this tab; the account tab switches it
			// back to charging.
			MyVoucherlistMode(false);
			aboutusbar.setRightSwith(null,"使用说明",this);
			accountbtn.setSelected(false);
			voucherbtn.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.myaccount);		
		// A missing extra defaults to false, which opens the charge list.
		isHongBao =  getIntent().getBooleanExtra("isHongBao", false);
		initmyaccountbar();
		initview();
		if(isHongBao){
			accountbtn.setSelected(false);
			voucherbtn.setSelected(true);
			aboutusbar.setRightSwith(null,"使用说明",this);
			MyVoucherlistMode(false);
		}else{
			MyChargelistMode(false);
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("我的钱包");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("我的钱包");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * The two-argument startActivityForResult used in onClick routes through this overload.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		// Runs as soon as the charge dialog is launched, not when it returns. The new charge
		// fragment then reloads its data.
		if(requestCode == 1){
			MyChargelistMode(true);
		}
	}
}
