/*
 * Turns messages posted from other code into UI changes on MainActivity: download failure,
 * download progress, opening the downloaded APK for installation, and chat-disconnect errors. It
 * writes the activity's progress bar, text view and static loading_process field, and calls its
 * dialog methods.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.util.NetUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.Const;

import java.io.File;

class MainActivityHandler extends Handler {
	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// On a download failure, the progress dialog is closed only if it is still showing.
		case -1:
			if (activity.alertDialog != null && activity.alertDialog.isShowing())
				activity.alertDialog.dismiss();
			Toast.makeText(activity, "下载出错", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.pb.setProgress(msg.arg1);
			// arg1 holds the percentage, and the static field shares it with every MainActivity
			// instance.
			MainActivity.loading_process = msg.arg1;
			activity.tv.setText("已经为您加载了: " + MainActivity.loading_process + "%");
			break;
		case 2:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(Const.YACOLPASS_BASEFILE_PATH + "/shangchang.apk")),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		// chat connection lost
		case 65281:
			try {
				int error = msg.arg1;
				activity.getResources().getString(R.string.Is_the_server_is_not_open);
				String st2 = activity.getResources().getString(R.string.could_not_be_connected_to_the_server);
				// -1023: account removed, -1014: logged in elsewhere
				if (error == -1023) {
					activity.showAccountRemovedDialog();
				} else if (error == -1014) {
					activity.showConflictDialog();
				} else if (!NetUtils.hasNetwork(activity)) {
					Toast.makeText(activity, st2, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
