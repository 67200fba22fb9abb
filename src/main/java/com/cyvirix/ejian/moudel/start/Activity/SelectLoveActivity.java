/*
 * Shows a grid of nine interest categories, lets the user check up to three, and sends the chosen
 * names to the server as one comma-joined string under the "interest" key. onCreate must call
 * initView before initData, because initData hands its beans to the adapter that initView creates.
 * Tapping continue turns the checked grid positions back into loveBeans entries by index and
 * starts a LongTimeTask. On a "000" reply the string is saved locally and SelectNameActivity is
 * opened with the gender this activity received. The activity registers with ActivityControler on
 * create and unregisters only on back press.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.base.ActivityControler;
import com.cyvirix.ejian.moudel.base.view.CheckGridView;
import com.cyvirix.ejian.moudel.base.view.CheckGridView.MyItemClick;
import com.cyvirix.ejian.moudel.base.view.LikeChoiceItem;
import com.cyvirix.ejian.moudel.dynamic.bean.LoveBean;
import com.cyvirix.ejian.moudel.start.adapter.GvLikeAdapter;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class SelectLoveActivity extends BaseActivity implements
		View.OnClickListener {

	CheckGridView mGridView;
	private GvLikeAdapter adapter;
	private VKNavigationBar mTitle;
	private TextView mContinue;
	private List<LoveBean> loveBeans;

	/**
	 * Builds the beans in position order, so grid position i always shows loveBeans.get(i);
	 * onClick depends on that when it maps checked positions to names. The adapter is null until
	 * initView has run.
	 */
	private void initData() {
		loveBeans = new ArrayList<LoveBean>();
		for (int i = 0; i < 9; i++) {
			LoveBean bean = new LoveBean();
			switch (i) {
			case 0:
				bean.iconId = R.drawable.headquan;
				bean.name = "球类运动";
				break;
			case 1:
				bean.iconId = R.drawable.headpaa;
				bean.name = "瑜伽运动";
				break;
			case 2:
				bean.iconId = R.drawable.headjs;
				bean.name = "大众健身";
				break;
			case 3:
				bean.iconId = R.drawable.headjj;
				bean.name = "竞技运动";
				break;
			case 4:
				bean.iconId = R.drawable.headny;
				bean.name = "户外运动";
				break;
			case 5:
				bean.iconId = R.drawable.headtc;
				bean.name = "团操运动";
				break;
			case 6:
				bean.iconId = R.drawable.headyy;
				bean.name = "游泳运动";
				break;
			case 7:
				bean.iconId = R.drawable.headwushu;
				bean.name = "武术运动";
				break;
			case 8:
				bean.iconId = R.drawable.headdz;
				bean.name = "大众运动";
				break;

			default:
				break;
			}
			loveBeans.add(bean);
		}
		adapter.setData(loveBeans);
		mGridView.setAdapter(adapter);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView() {
		gender = getIntent().getStringExtra("gender");
		mTitle = (VKNavigationBar) findViewById(R.id.v_title);
		mTitle.setTitle("选择兴趣爱好", null);
		mTitle.setLeft(0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mGridView = (CheckGridView) findViewById(R.id.mGridView);
		mGridView.setChoiceMode(CheckGridView.CHOICE_MODE_MULTIPLE);
		mContinue = (TextView) findViewById(R.id.tv_continue);
		mContinue.setOnClickListener(this);
		adapter = new GvLikeAdapter(this);
		mGridView.performClick();
		// Returning true vetoes the click. It does so only when three items are already checked
		// and the tapped one is not, so unchecking stays possible. Example: checked count 3 and
		// the tapped item unchecked gives isOver true plus a toast; checked count 2 lets the third
		// through.
		mGridView.setMyItem(new MyItemClick() {

			@Override
			public boolean itemClick(View view, int position, long id) {
				boolean isOver = false;
				int itemcount = mGridView.getCheckedItemCount();
				LikeChoiceItem item = (LikeChoiceItem) mGridView
						.getChildAt(position);
				if (itemcount >= 3 && item.isChecked() == false) {
					isOver = true;
					Toast.makeText(SelectLoveActivity.this, "最多只能选择三个",
							Toast.LENGTH_LONG).show();
				}
				return isOver;
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public List<Integer> getItemChecksId() {
		int allcount = mGridView.getCount();
		List<Integer> checkeds = new ArrayList<Integer>();
		for (int i = 0; i < allcount; i++) {
			if (mGridView.isItemChecked(i)) {
				checkeds.add(i);
			}
		}
		return checkeds;
	}

	@Override
	public void onBackPressed() {
		ActivityControler.removeActivity(this);
		super.onBackPressed();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_continue) {
			if (mGridView.getCheckedItemCount() == 0) {
				Toast.makeText(this, "请选择至少一种兴趣爱好", Toast.LENGTH_SHORT).show();
			} else {
				List<Integer> selectedId = getItemChecksId();
				StringBuilder sb = new StringBuilder();
				LoveBean info;
				// Both branches give the same format: names separated by commas, with no trailing
				// comma. Three selections at positions 1, 3 and 6 give "name1,name3,name6".
				if (selectedId.size() == 1) {
					info = loveBeans.get(selectedId.get(0));
					sb.append(info.name);
				} else {
					for (int i = 0; i < selectedId.size(); i++) {
						info = loveBeans.get(selectedId.get(i));
						if (i != selectedId.size() - 1) {
							sb.append(info.name + ",");
						} else {
							sb.append(info.name);
						}
					}
				}
				// The task is kept in a field so onDestroy can cancel it while it runs.
				task = new LongTimeTask(KEY, sb.toString());
				task.execute();
			}
		}
	}

	// 更新服务端数据,成功后就本地记录一份.
	private LongTimeTask task;
	private String gender;
	private String KEY = "interest";

	private class LongTimeTask extends
			AsyncTask<String, Integer, CommonJsonreturnModel> {

		public LongTimeTask(String key, String value) {
			super();
			mKey = key;
			mValue = value;
		}

		private String mKey;
		private String mValue;

		@Override
		protected CommonJsonreturnModel doInBackground(String... params) {
			CommonJsonreturnModel model;
			try {
				model = PaserDateUtils.updatePersonData(mKey, mValue,
						PrefUtil.getUserInfo().userId);
			} catch (Exception e) {
				model = new CommonJsonreturnModel();
				if (e instanceof TimeoutException) {
					model.code = "408";
				} else {
					model.code = "999";
				}
			}
			return model;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonJsonreturnModel result) {
			super.onPostExecute(result);
			try {
				dismissProgressDialog();
				if (result != null) {
					// "000" is treated as success. Only then is mValue stored under "user_love"
					// and the next screen opened. Any other code goes to
					// Tools.handleServerReturnCode together with the server message.
					if (result.code.equals("000")) {
						// 保存信息
						PrefUtil.savePref(SelectLoveActivity.this,
								"user_love", mValue, false);
						Intent intent = new Intent(SelectLoveActivity.this,
								SelectNameActivity.class);
						intent.putExtra("gender", gender);
						startActivity(intent);
					} else {
						Tools.handleServerReturnCode(SelectLoveActivity.this,
								result.code, result.msg);
					}
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(SelectLoveActivity.this, e);
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering here is what lets SelectNameActivity close this screen later through
		// ActivityControler.finishAll.
		ActivityControler.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_like);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a reply that
		// arrives late cannot start SelectNameActivity from a destroyed activity.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		super.onDestroy();
	}

}
