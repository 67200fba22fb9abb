/*
 * Collects an avatar and a nickname, uploads the avatar first and, only if that succeeds, sends
 * the nickname; on success it closes every activity registered with ActivityControler. Results
 * with request code 1 (a content URI) or 2 (the file at Const.YACOLPASS_AVATAR_PATH) go to a
 * square crop started with request code 3, and the bitmap that crop returns becomes photo.
 * Continue requires both photo and a non-empty name. The two tasks are chained, so the name
 * request only starts from the upload's success branch. The default avatar image does not set
 * photo, so it alone never passes the check.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.IconReturn;
import com.cyvirix.ejian.moudel.base.ActivityControler;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.SelectPicDialog;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeoutException;

public class SelectNameActivity extends BaseActivity implements OnClickListener {

	private CircleImageView mIv;
	EditText mName;
	private TextView mContinue;
	private String gender;
	private VKNavigationBar mTitle;
	private Bitmap photo;

	/**
	 * The gender from the intent is kept so that onCreate's layout shows the matching default
	 * avatar; it is not sent anywhere from this class.
	 */
	private void initView() {
		gender = getIntent().getStringExtra("gender");
		mTitle = (VKNavigationBar) findViewById(R.id.v_title);
		mTitle.setLeft(0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTitle.setTitle("填写资料", null);
		mIv = (CircleImageView) findViewById(R.id.iv_icon);
		mIv.setOnClickListener(this);
		mName = (EditText) findViewById(R.id.et_name);
		mContinue = (TextView) findViewById(R.id.tv_continue);
		mContinue.setOnClickListener(this);
		// 初始化头像
		if ("男".equals(gender)) {
			mIv.setImageResource(R.drawable.user_boy);
		} else {
			mIv.setImageResource(R.drawable.user_girl);
		}
	}

	/**
	 * Pins the picker dialog to the bottom edge at the full display width; x and y are zero
	 * offsets from that gravity.
	 */
	private void selectPicDialog() {
		SelectPicDialog m_dialog = new SelectPicDialog(SelectNameActivity.this,
				R.style.myDialogTheme);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = m_dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display d = SelectNameActivity.this.getWindowManager()
				.getDefaultDisplay(); // 为获取屏幕宽、高
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		lp.width = d.getWidth(); // 宽度
		window.setAttributes(lp);
		m_dialog.show();
	}

	/**
	 * Reads the "data" bitmap that the crop returns because return-data is set to true. Missing
	 * extras or a missing bitmap leave photo and the displayed image unchanged.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if (photo != null) {
				new BitmapDrawable(photo);
				mIv.setImageBitmap(photo);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (requestCode) {
			case 1:
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					startPhotoZoom(uri);
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					File temp = new File(Const.YACOLPASS_AVATAR_PATH);
					Uri uri = Uri.fromFile(temp);
					startPhotoZoom(uri);
				}
				break;
			case 3:
				if (data != null) {
					setPicToView(data);
				}
				break;
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_continue) {
			// The photo check runs before the name check, so only one toast is shown at a time.
			if (photo == null) {
				Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(mName.getText().toString())) {
					Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
				} else {
					upload(photo);
				}
			}
		} else if (v.getId() == R.id.iv_icon) {
			selectPicDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityControler.addActivity(this);
		setContentView(R.layout.ac_score);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancels a running avatar upload or name update so its onPostExecute does not run after
		// destroy. Removal from ActivityControler happens here rather than on back press.
		if (mUploadTask != null
				&& mUploadTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUploadTask.cancel(true);
		}
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
		ActivityControler.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Asks for a 1:1 crop scaled to 150 by 150 pixels and returned inline in the result extras,
	 * which setPicToView reads. If no app handles the crop action, startActivityForResult throws
	 * and the user sees a toast instead.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		try {
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			try {
				Toast.makeText(this, "未找到相关应用", Toast.LENGTH_SHORT).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}

	// 上传图片
	private AsyncTask<String, Integer, IconReturn> mUploadTask;
	private LongTimeTask task;

	/**
	 * Cancels an upload that is still running, so only the most recent one can chain the name
	 * update.
	 */
	public void upload(final Bitmap bitmap2) {
		if (mUploadTask != null
				&& mUploadTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUploadTask.cancel(true);
		}
		mUploadTask = new AsyncTask<String, Integer, IconReturn>() {

			@Override
			protected IconReturn doInBackground(String... params) {
				IconReturn iconReturn;
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// JPEG at quality 60. Base64 flag 0 is Base64.DEFAULT, which inserts line
					// breaks into the encoded text sent to postIconStr.
					bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, bos);
					bos.flush();
					bos.close();
					byte[] bitmapByte = bos.toByteArray();
					bitmapByte = Base64.encode(bitmapByte, 0);
					String picString = new String(bitmapByte);
					iconReturn = PaserDateUtils.postIconStr(picString);
				} catch (Exception e) {
					// Failure codes mirror LongTimeTask: "408" for a timeout, "999" otherwise,
					// with an empty icon URL.
					iconReturn = new IconReturn();
					if (e instanceof TimeoutException) {
						iconReturn.code = "408";
						iconReturn.iconUrl = "";
					} else {
						iconReturn.code = "999";
						iconReturn.iconUrl = "";
					}
				}
				return iconReturn;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				dismissProgressDialog();
			}

			@Override
			protected void onPostExecute(IconReturn result) {
				try {
					if (result != null) {
						String code = result.code;
						// On success the icon URL is stored, then the name task starts. The name
						// is read from the EditText at this moment, not when continue was tapped.
						if ("000".equals(code)) {
							// 保存信息
							PrefUtil.savePref(SelectNameActivity.this,
									"user_icon", result.iconUrl, false);
							// 提交资料
							task = new LongTimeTask("name", mName.getText()
									.toString());
							task.execute();
						} else {
							Tools.handleServerReturnCode(
									SelectNameActivity.this, code, result.msg);
						}
					} else {
						// doInBackground never returns null from its catch block, so this dialog
						// appears only when postIconStr itself returns null.
						showCommonDialog("提示", "上传失败");
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(SelectNameActivity.this, e);
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		};
		mUploadTask.execute();

	}

	// 更新服务端数据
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
				// Needs a stored user from PrefUtil.getUserInfo(); any failure there, such as a
				// missing user, falls into the catch below as code "999".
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
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonJsonreturnModel result) {
			super.onPostExecute(result);
			try {
				dismissProgressDialog();
				if (result != null) {
					// After saving "user_name", finishAll closes the registered activities. That
					// includes SelectLoveActivity, which stays registered when the user moves
					// forward because it unregisters only on back press.
					if (result.code.equals("000")) {
						// 保存信息
						PrefUtil.savePref(SelectNameActivity.this, "user_name",
								mValue, false);
						ActivityControler.finishAll();
					} else {
						Tools.handleServerReturnCode(SelectNameActivity.this,
								result.code, result.msg);
					}
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(SelectNameActivity.this, e);
				e.printStackTrace();
			}
		}

	}
}
