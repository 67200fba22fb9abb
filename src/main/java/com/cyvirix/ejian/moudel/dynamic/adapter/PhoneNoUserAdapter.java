/*
 * Lists phone contacts who are not users, showing each name with its first character as a text
 * avatar. A tap on the row's icon opens an SMS compose screen addressed to that contact with a
 * fixed invitation text filled in. The contacts come from setData and are read by getCount and
 * getView, and doSendSMSTo starts the messaging activity through the adapter's Context.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.dynamic.bean.ContactsInfo;

import java.util.List;

public class PhoneNoUserAdapter extends BaseAdapter {
	private List<ContactsInfo> list;
    private LayoutInflater inflater;
    private Context context;
	public PhoneNoUserAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does nothing unless PhoneNumberUtils accepts the number as a global phone number. Otherwise
	 * the smsto: URI and the sms_body extra open a compose screen with the message prefilled.
	 */
	final void doSendSMSTo(String phoneNumber, String message) {
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ phoneNumber));
			
			intent.putExtra("sms_body", message);
			
			context.startActivity(intent);
		}
	}
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(int position, View view, ViewGroup parent) {
		 ViewHolder holder;
		 if(view==null){
			 view=inflater.inflate(R.layout.item_contact_x, null);
			 holder=new ViewHolder();
			 holder.mPhoto=(TextView) view.findViewById(R.id.tv_photo);
			 holder.mName=(TextView) view.findViewById(R.id.tv_item_name);
			 holder.mConcern=(ImageView) view.findViewById(R.id.iv_item_concern);
			 
		 view.setTag(holder);
		 }else{
			 holder=(ViewHolder) view.getTag();
		 }
		 
		final ContactsInfo info=list.get(position);
		String name=info.name;
		// The name must be non-null and non-empty; its first character becomes the avatar text,
		// e.g. "Lin" shows "L".
		String str=name.substring(0, 1);
		
		holder.mPhoto.setText(str);
		holder.mName.setText(name);
		
		// The listener is replaced on every bind, so a recycled row messages the contact it now
		// shows.
		holder.mConcern.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSendSMSTo(info.phone, "\"在这里约了就能上，我在上场等你一起...上场—有趣的大众运动社区\" +\n \"http://download.example/wap/share_download.jsp\"");
			}
		});
		
		return view;
	}

	public void setData(List<ContactsInfo> list) {
		this.list = list;
	}
	
	class ViewHolder {
		TextView mPhoto;
		TextView mName;
		ImageView mConcern;
	}
}
