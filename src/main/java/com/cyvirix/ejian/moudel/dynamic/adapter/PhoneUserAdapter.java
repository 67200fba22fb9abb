/*
 * Shows contacts who are app users, each with an avatar, name, phone-book name, follow-state icon
 * and divider. Tapping the icon runs a Concerntask, which calls PaserDateUtils.concern off the
 * main thread. Its onPostExecute then writes the new attention flag into the list entry at the
 * task's position and calls notifyDataSetChanged, so the icon redraws from the updated bean.
 * Tapping the avatar opens PersonelInfoActivity with that user's id.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

public class PhoneUserAdapter extends BaseAdapter {
	List<ConcernUserBean> list;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	Context context;

	public PhoneUserAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context, null);
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int index) {

		return list.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_contact, null);
			holder = new ViewHolder();
			holder.mPhoto = (CircleImageView) view.findViewById(R.id.tv_photo);
			holder.mName = (TextView) view.findViewById(R.id.tv_item_name);
			holder.mGexing = (TextView) view.findViewById(R.id.tv_item_gexing);
			holder.mConcern = (ImageView) view
					.findViewById(R.id.iv_item_concern);
			holder.mLine=view.findViewById(R.id.line_item_x);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final ConcernUserBean bean = list.get(position);
		imageLoader.displayImage(bean.icon, holder.mPhoto,0,
				R.drawable.default_user_icon);
		holder.mName.setText(bean.name);
		holder.mGexing.setText(bean.phoneName);
		String flag = bean.attention;
		// An attention of "0" shows the invite icon, and "1" or "2" show the two followed icons.
		// Any other value sets no image, so a recycled row keeps the icon it last showed.
		if ("0".equals(flag)) {
			holder.mConcern.setImageResource(R.drawable.icon_yaoqing);
		} else if ("1".equals(flag)) {
			holder.mConcern.setImageResource(R.drawable.icon_addfriend_green);
		} else if ("2".equals(flag)) {
			holder.mConcern.setImageResource(R.drawable.information_relation_2_blue);
		}
		// Both branches are needed because a recycled view keeps the divider visibility of its
		// previous row; only the final row hides its divider.
		if(position==list.size()-1){
			holder.mLine.setVisibility(View.GONE);
		}else{
			holder.mLine.setVisibility(View.VISIBLE);
		}
		holder.mConcern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the flag from the list at click time rather than from the bind-time bean,
				// so a flag changed by a finished task is seen. "1" or "2" sends type 2 to
				// unfollow, and anything else sends type 1 to follow.
				if("1".equals(list.get(position).attention)||"2".equals(list.get(position).attention)){
				new Concerntask(2, bean.userId, position).execute();;
				}else{
					new Concerntask(1, bean.userId, position).execute();;
				}
			}
		});
		
		holder.mPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PersonelInfoActivity.class);
				intent.putExtra("viewUserId",
						bean.userId);
				context.startActivity(intent);
			}
		});

		return view;
	}

	public void setData(List<ConcernUserBean> beans) {
		list=beans;
	}

	class ViewHolder {
		CircleImageView mPhoto;
		TextView mName;
		TextView mGexing;
		ImageView mConcern;
		View mLine;
	}
	
	
	/**
	 * Type 1 follows and type 2 unfollows userId; position indexes list when the result comes
	 * back.
	 */
	class Concerntask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
		public int tasktype;
		String userId;
		private int position;
		private Exception error;

		public Concerntask(int type, String userId, int position) {
			this.tasktype = type;
			this.userId = userId;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CommonJsonreturnModel doInBackground(String... params) {
			CommonJsonreturnModel jsonReturnModel = null;
			try {
				// An exception is stored in error instead of thrown, and the null result makes
				// onPostExecute report the error and stop.
				jsonReturnModel = PaserDateUtils.concern(userId, tasktype);
			} catch (Exception e) {
				error = e;
			}
			return jsonReturnModel;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonJsonreturnModel result) {
			super.onPostExecute(result);
			if (error != null) {
				Tools.handleUnkonwnUIException(context, error);
				error.printStackTrace();
				return;
			}
			// A null result with no stored error fails on result.code and falls into the catch
			// below, which reports it the same way.
			try {
				// For a follow, code "000" sets the flag to "1" and "802" sets it to "2", each
				// with a success toast. For an unfollow, only "000" counts and resets the flag to
				// "0". Any other code goes to Tools.handleServerReturnCode with the server
				// message.
				if (tasktype == 1) {
					if (result.code.equals("000")) {
						list.get(position).attention = "1";
						notifyDataSetChanged();
						Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
						
					} else if("802".equals(result.code)){
						list.get(position).attention = "2";
						Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
						notifyDataSetChanged();
					} else {
						Tools.handleServerReturnCode(context, result.code,
								result.msg);
					}
				} else {
					if (result.code.equals("000")) {
						list.get(position).attention = "0";
						notifyDataSetChanged();
						Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT)
								.show();
					} else {
						Tools.handleServerReturnCode(context, result.code,
								result.msg);
					}
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(context, e);
				e.printStackTrace();
			}
		}
	}
}
