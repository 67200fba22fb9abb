/*
 * Loads the full tag list into a TagGroup on start and, on 完成, sends the ids of the checked tags
 * to the server, both through one TagsTask whose selected list picks the mode. A save answered
 * with code "000" stores the list in prefs and finishes with RESULT_OK; leaving through the left
 * control finishes without setting a result. A failed request shows the net_bad dialog, and other
 * codes go to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.TagInfo;
import com.cyvirix.ejian.json.JsonClient;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.TagGroup;
import com.cyvirix.ejian.view.VKNavigationBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 编辑标签. Opened by ModifyUserinfoActivity (request 105): shows every tag from getAllTags, the user's own
 * (status "1") checked; 完成 saves the checked ones with updateUserTags, stores them as "usertags" and
 * returns RESULT_OK so the caller rereads that pref.
 */
public class EditUserTagActivity extends BaseActivity {
	TagGroup tagGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_user_tag);
		VKNavigationBar bar = (VKNavigationBar) findViewById(R.id.edit_tag_bar);
		bar.setTitle("编辑标签", null);
		bar.setLeft(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setRightWithDrawable(null, "完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tagGroup is assigned below, but this listener only runs on a click, after
				// onCreate has finished.
				new TagsTask(tagGroup.getSelectedTagInfos()).execute();
			}
		});
		tagGroup = (TagGroup) findViewById(R.id.edit_tag_group);
		// The item layout is set before the load task starts, so it is in place when setTags runs.
		tagGroup.setTagLayout(R.layout.activity_modify_tags_item);
		new TagsTask(null).execute();
	}

	/**
	 * With no selection it loads all tags; with one it saves those tags for the user.
	 */
	private class TagsTask extends AsyncTask<Void, Void, JSONObject> {
		private List<TagInfo> selected;

		TagsTask(List<TagInfo> selected) {
			this.selected = selected;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(selected == null ? "加载中..." : "正在保存...", null);
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				String userId = PrefUtil.getUserInfo().userId;
				if (selected == null) {
					return PaserDateUtils.getTags(userId, PrefUtil.getSig());
				}
				// For two checked tags with tagId "3" and "7" the request carries ["3", "7"]; an
				// empty selection sends an empty array.
				String[] ids = new String[selected.size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = selected.get(i).tagId;
				}
				return PaserDateUtils.updateUserTags(userId, ids);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			dismissProgressDialog();
			if (json == null) {
				showCommonDialog("提示", getString(R.string.net_bad));
				return;
			}
			String code = json.optString("code");
			if (!"000".equals(code)) {
				Tools.handleServerReturnCode(EditUserTagActivity.this, code, json.optString("msg"));
			} else if (selected == null) {
				JSONArray data = json.optJSONArray("data");
				if (data != null) {
					// A response without a data array leaves the shown tags unchanged.
					tagGroup.setTags(Arrays.asList(JsonClient.parseObject(data.toString(), TagInfo[].class)));
				}
			} else {
				// An empty selection is stored as "" rather than as a JSON array.
				PrefUtil.savePref(EditUserTagActivity.this, "usertags", selected.isEmpty() ? "" : JsonClient.getJsonString(selected), false);
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
