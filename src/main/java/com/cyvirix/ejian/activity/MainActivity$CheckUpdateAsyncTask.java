package com.cyvirix.ejian.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvirix.ejian.entity.SyncClientInfo;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.cyvirixApplication;

class MainActivity$CheckUpdateAsyncTask extends AsyncTask<Integer, Integer, SyncClientInfo> {
		private boolean isUpadateVersion;

		final MainActivity activity;

		MainActivity$CheckUpdateAsyncTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected SyncClientInfo doInBackground(Integer... params) {
			SyncClientInfo updateData = null;
			try {
				PackageManager pm = activity.getPackageManager();
				String channelName = "";
				ApplicationInfo appInfo;
				appInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				channelName = appInfo.metaData.getString("UMENG_CHANNEL");
				updateData = PaserDateUtils.getUpdateInfo(
						Tools.getVersionName(cyvirixApplication.getYacolpassApplication().getApplicationContext()),
						channelName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return updateData;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(SyncClientInfo update_info) {
			super.onPostExecute(update_info);
			if (update_info != null) {
				try {
					if (update_info.data != null && !TextUtils.isEmpty(update_info.data.updateUrl)) {
						// kept for the settings screen's version row
						PrefUtil.saveAppVerson(activity, update_info.data.version);
						PrefUtil.saveUpdateUrl(activity, update_info);
						activity.showNewUpdateDialog(update_info.data.updateUrl);
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(activity, e);
					e.printStackTrace();
				}
			}
		}
	}
