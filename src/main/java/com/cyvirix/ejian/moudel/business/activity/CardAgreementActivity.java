/*
 * Shows agreement text loaded from the server and lets the user reserve only after ticking a
 * checkbox. onCreate reads id, venueName, cardName and pic from the intent, wires the listeners
 * for the row, checkbox and button, sets the button to match the box and starts MyTask. MyTask
 * loads the text for id behind a progress dialog. AgreeClickListener toggles the box, and
 * AgreeCheckedListener enables or disables the button. The button starts RecerveTask, which opens
 * ConfirmPayActivity with the returned data on a "000" reply.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.moudel.business.bean.CardAgreementModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.VKNavigationBar;

public class CardAgreementActivity extends BaseActivity {
	TextView mWv;
	CheckBox mCheck;
	TextView mBtn;
	/**
	 * Intent extras read in onCreate. id keys both requests; the other three are only forwarded to
	 * ConfirmPayActivity.
	 */
	String id, venueName, cardName, pic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_agreement);
		VKNavigationBar vn = (VKNavigationBar) findViewById(R.id.layout_top);
		id = getIntent().getStringExtra("id");
		venueName = getIntent().getStringExtra("venueName");
		cardName = getIntent().getStringExtra("cardName");
		pic = getIntent().getStringExtra("pic");
		
		vn.setTitle("协议须知", null);
		vn.setLeft(0, new BackClickListener(this));
		mWv = (TextView) findViewById(R.id.wv);
		mCheck = (CheckBox) findViewById(R.id.checkbox);
		mBtn = (TextView) findViewById(R.id.reservation);
		
		// Tapping the ll view also toggles the box, so the whole row works as the agreement
		// control.
		findViewById(R.id.ll).setOnClickListener(new AgreeClickListener(this));
		
		mCheck.setOnCheckedChangeListener(new AgreeCheckedListener(this));
		
		mBtn.setOnClickListener(new ReserveClickListener(this));
		// the button starts as the box's listener sets it
		new AgreeCheckedListener(this).onCheckedChanged(mCheck, mCheck.isChecked());
		
		
		// 网络协议
		new MyTask(this).execute();
	}

	static class BackClickListener implements View.OnClickListener {
		final CardAgreementActivity activity;

	    BackClickListener(CardAgreementActivity cardagreementactivity) {
	        activity = cardagreementactivity;
	    }

	    public void onClick(View view) {
	        activity.onBackPressed();
	    }
	}

	static class AgreeClickListener implements View.OnClickListener {
	    final CardAgreementActivity activity;

	    AgreeClickListener(CardAgreementActivity cardagreementactivity ) {
	        activity = cardagreementactivity;
	    }

	    /**
	     * Flips the box. Because the state always changes here, setChecked fires
	     * AgreeCheckedListener, which updates the button.
	     */
	    public void onClick(View view)
	    {
	        if (activity.mCheck.isChecked())
	        {
	        	activity.mCheck.setChecked(false);
	            return;
	        } else
	        {
	        	activity.mCheck.setChecked(true);
	            return;
	        }
	    }
	}

	static class AgreeCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	    final CardAgreementActivity activity;

	    AgreeCheckedListener(CardAgreementActivity cardagreementactivity ) {
	        activity = cardagreementactivity;
	    }

	    /**
	     * Only this method sets the button's clickability and background, so the disabled look and
	     * the blocked click always change together. onCreate also calls it once to set the
	     * starting state.
	     */
	    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
	        if (flag)
	        {
	        	activity.mBtn.setClickable(true);
	        	activity.mBtn.setBackgroundResource(R.drawable.quanzi_selected);
	            return;
	        } else
	        {
	        	activity.mBtn.setClickable(false);
	        	activity.mBtn.setBackgroundResource(R.drawable.bg_activity_pay);
	            return;
	        }
	    }
	}

	static class ReserveClickListener implements View.OnClickListener {
	    final CardAgreementActivity activity;

	    ReserveClickListener(CardAgreementActivity cardagreementactivity) {
	        activity = cardagreementactivity;
	    }

	    /**
	     * Sends id with ":1" appended as the reservation parameter. This click can only arrive
	     * while the box is checked, because the button is set not clickable otherwise.
	     */
	    public void onClick(View view) {
	        // 跳转到支付界面
			new RecerveTask(activity, activity.id + ":1").execute();
	    }
	}

	/**
	 * Loads the agreement for the activity's id on a background thread. onPreExecute shows the
	 * progress dialog, and onPostExecute dismisses it in a finally block, even when the result is
	 * null or handling throws.
	 */
	static class MyTask extends AsyncTask<Integer, Integer, CardAgreementModel> {
		final CardAgreementActivity activity;

	    MyTask(CardAgreementActivity cardagreementactivity) {
	        activity = cardagreementactivity;
	    }

	    protected CardAgreementModel doInBackground(Integer... integer) {
	        return PaserDateUtils.getCardWeb(activity.id);
	    }

	    protected void onPostExecute(CardAgreementModel cardagreementmodel) {
	        try {
				// A null result leaves the text unset and shows no message. A code other than
				// "000" is passed, with its msg, to Tools.handleServerReturnCode.
				if (cardagreementmodel != null) {
					if ("000".equals(cardagreementmodel.code)) {
					    // 成功
						activity.mWv.setText(cardagreementmodel.data.agreement);
					} else {
						Tools.handleServerReturnCode(activity, cardagreementmodel.code, cardagreementmodel.msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				activity.dismissMyProgressDialog();
			}
	        super.onPostExecute(cardagreementmodel);
	    }

	    protected void onPreExecute() {
	    	activity.showMyProgressDialog();
	        super.onPreExecute();
	    }

	}

	/**
	 * 预约资源，成功后跳转到确认支付页面
	 */
	static class RecerveTask extends AsyncTask<Integer, Integer, ReserveResource> {
		final CardAgreementActivity activity;

		private String param;

		public RecerveTask(CardAgreementActivity cardagreementactivity, String param) {
			activity = cardagreementactivity;
			this.param = param;
		}

		/**
		 * An exception from the request is logged and becomes a null result, which onPostExecute
		 * reports with a reservation-failed toast.
		 */
		@Override
		protected ReserveResource doInBackground(Integer... params) {
			ReserveResource result = null;
			try {
				result = PaserDateUtils.reserveResource(param, "201610261200", "3");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(ReserveResource result) {
			try {
				if (result == null) {
					Toast.makeText(activity, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
				} else if ("000".equals(result.code)) {
					// 提交成功，跳转到确认支付页面
					Intent intent = new Intent(activity, ConfirmPayActivity.class);
					intent.putExtra("data", result.data);
					intent.putExtra("venueName", activity.venueName);
					intent.putExtra("cardName", activity.cardName);
					intent.putExtra("pic", activity.pic);
					// The card fields forwarded here are the ones this activity received in its
					// own intent, passed on unchanged.
					intent.putExtra("isCard", true);
					activity.startActivity(intent);

				} else {
					Tools.handleServerReturnCode(activity, result.code, result.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}
}
