/*
 * Shows one chat message as an image-and-text card: timestamp, text with smileys, sender avatar,
 * and for some function_type values an icon and title. setEmmessage binds the message and looks up
 * the sender's stored info, which onClick later reads. A click on the avatar opens that sender's
 * profile, and a click elsewhere opens a screen chosen by the message's function_type.
 * onFinishInflate must run before either, since it finds the child views and sets the listeners.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.HelpCenterActivity;
import com.cyvirix.ejian.chat.db.HXUserHelper;
import com.cyvirix.ejian.chat.db.LocalUseInfo;
import com.cyvirix.ejian.moudel.base.WebActivity;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.SmileUtils;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.Date;

/*<p>
 图文混排项
<p>
    <table class="functionTypeTable">
    <thead>
      <tr><th>function_type</th><th>描述</th></tr>
    </thead>
    <tbody>
      <tr><td>1</td><td>wap页面</td></tr>
      <tr><td>3</td><td>场地Id(providerid)</td></tr>
      <tr><td>6</td><td>个人的聊天Id</td></tr>
    </tbody>
  </table>
</p>
 *
 */
public class ChatImageTextView extends LinearLayout implements View.OnClickListener, IChatItemView {

    /**
     * Cleared and fetched again from the bitmap cache on each bind; when nothing is cached, the
     * default head icon is shown.
     */
    private Bitmap mAvatarBit;
    private CircleImageView mAvatarView;

    private TextView mTimeStamp;
    private TextView mContentText;
    private TextView mTitle;
    private ImageView mIv;
    /**
     * Message attribute whose value picks both the card's icon and title and the screen opened on
     * click; it may be stored as an int or as a numeric string.
     */
    public static final String KEY_FUNCTIONTYPE = "function_type";

    /**
     * Sender info from the last bind; when it is null, avatar clicks do nothing.
     */
    private LocalUseInfo info;
    
    /**
     * Compared against the int value of function_type, so DYNAMIC_DETAIL matches 24 and
     * HELP_CENTER matches 25.
     */
    public static final int WAP           = 0x01;
    public static final int VENUE_DETAIL = 0x03;
    public static final int PERSONEL_DETAIL = 0x06;
    public static final int DYNAMIC_DETAIL = 0x18;
    public static final int HELP_CENTER = 0x19;
    
    /**
     * Last bound message, read by onClick; it stays null until setEmmessage gets a non-null
     * message, and until then a card click throws and is only logged.
     */
    private EMMessage mEmmsage;


    public ChatImageTextView(Context context) {
        super(context);
    }

    public ChatImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs a layout that holds all five ids; a missing avatar view throws here.
     */
    private void initView() {
        setOnClickListener(this);
        mContentText = (TextView)findViewById(R.id.message_text);
        mTimeStamp = (TextView)findViewById(R.id.timestamp);
        mAvatarView = (CircleImageView)findViewById(R.id.avatar_image);
        mAvatarView.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_bottom);
        mIv = (ImageView) findViewById(R.id.iv);
    }

    @Override
    public void onClick(View v) {
    	if(v.getId()==R.id.avatar_image){
    		if(info!=null){
    			String cyvirixId = info.cyvirixUserId;
        		if(!TextUtils.isEmpty(cyvirixId))
        		{
    			    Intent intent = new Intent(getContext(), PersonelInfoActivity.class);
    			    intent.putExtra("viewUserId", cyvirixId);
    			    getContext().startActivity(intent);
        		}
    		}
    		return;
    	}
    	try {
    		int type = 0;
    		try{
    		  type = mEmmsage.getIntAttribute(KEY_FUNCTIONTYPE, 0);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		if(type==0){//有可能是字符串，再试一次
        		String textType = mEmmsage.getStringAttribute(KEY_FUNCTIONTYPE,"0");
        		// A non-numeric string throws NumberFormatException to the outer catch, so nothing
        		// opens; the string "3" reaches VENUE_DETAIL.
        		type = Integer.valueOf(textType).intValue();
    		}
    		switch (type) {
			case WAP:
				String wapurl = mEmmsage.getStringAttribute("wap_url",null);
				if(wapurl!=null){
					Intent intent = new Intent(getContext(), WebActivity.class);
    				intent.putExtra("wap_url", wapurl);
    				getContext().startActivity(intent);
				}
				break;
			case VENUE_DETAIL://场馆详情
				String id = mEmmsage.getStringAttribute("providerid",null);
				if(id!=null){
					Intent intent = new Intent(getContext(), BussinessActivity.class);
    				intent.putExtra("id", id);
    				getContext().startActivity(intent);
				}
				break;
			case PERSONEL_DETAIL://个人聊天详情
				String userId = mEmmsage.getStringAttribute("userId",null);
				if(userId!=null){
					Intent intent = new Intent(getContext(), PersonelInfoActivity.class);
	    			intent.putExtra("viewUserId", userId);
	    			getContext().startActivity(intent);
				}
				break;
			case HELP_CENTER:
				Intent help = new Intent(getContext(), HelpCenterActivity.class);
				getContext().startActivity(help);
				break;
			case DYNAMIC_DETAIL:
				userId = mEmmsage.getStringAttribute("userId",null);
				if(userId!=null){
					Intent intent = new Intent(getContext(), DynamicDetail.class);
	    			// The userId attribute is passed on as the msgId extra here.
	    			intent.putExtra("msgId", userId);
	    			getContext().startActivity(intent);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation is done, so the lookups run here and not in the
        // constructors.
        initView();
        super.onFinishInflate();
    }
    

    @Override
    public void setEmmessage(EMMessage emmsage) {
        
        try{
            // A null message is ignored, leaving the previous content shown.
            if(emmsage!=null){
            	this.mEmmsage = emmsage;
                mTimeStamp.setText(DateUtils.getTimestampString(new Date(emmsage.getMsgTime())));
                MessageBody messageBody = emmsage.getBody();  
                // 获取文本内容  
                String content = "不支持的格式，请更新最新版本"; 
                if(messageBody instanceof TextMessageBody) {
                	content = ((TextMessageBody) messageBody).getMessage();
                }
                Spannable span = SmileUtils.getSmiledText(getContext(), content);
                mContentText.setText(span);
                // The attribute may come as an int or a string; a failed read leaves type 0.
                int type = 0;
                try{
                    type = emmsage.getIntAttribute(KEY_FUNCTIONTYPE, 0);
                }catch(Exception e){
                    e.printStackTrace();
                }
                if(type==0){
                    // Unlike onClick, a bad string is caught here, so binding goes on with type 0.
                    try{
                        type = Integer.valueOf(emmsage.getStringAttribute(KEY_FUNCTIONTYPE,"0")).intValue();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // Only WAP, DYNAMIC_DETAIL, VENUE_DETAIL and HELP_CENTER fill the icon and title;
                // PERSONEL_DETAIL and unknown types leave mIv and mTitle as they were.
                switch (type) {
    			case WAP:
    			case DYNAMIC_DETAIL:
    				String url = emmsage.getStringAttribute("icon",null);
    				if(url!=null){
    					ImageLoader loader = new ImageLoader(getContext(),null);
    					loader.displayImage(url, mIv, 0,R.drawable.defaultpic_hasfiller);
    				}
    				String wapurl = emmsage.getStringAttribute("title",null);
    				if(wapurl!=null){
    					mTitle.setText(wapurl);
    				}
    				break;
    			case VENUE_DETAIL://场馆详情
    				url = emmsage.getStringAttribute("icon",null);
    				if(url!=null){
    					ImageLoader loader = new ImageLoader(getContext(),null);
    					loader.displayImage(url, mIv, 0,R.drawable.defaultpic_hasfiller);
    				}
    				//场馆名字应该要传过来的
    				wapurl = emmsage.getStringAttribute("title",null);
    				if(wapurl!=null){
    					mTitle.setText(wapurl);
    				}
    				break;
    			case HELP_CENTER:
    				url = emmsage.getStringAttribute("icon",null);
    				if(url!=null){
    					ImageLoader loader = new ImageLoader(getContext(),null);
    					loader.displayImage(url, mIv, 0,R.drawable.defaultpic_hasfiller);
    				}
    				wapurl = emmsage.getStringAttribute("title",null);
    				if(wapurl!=null){
    					mTitle.setText(wapurl);
    				}
    				break;
				default:
					break;
    			}
                // Bitmap and info are looked up again for the sender of each bound message.
                mAvatarBit = null;
                if(mAvatarBit == null || mAvatarBit.isRecycled()){//头像
    				// Looked up by sender id; the result also decides what an avatar click opens.
    				info = HXUserHelper.getHXUserInfoIndb(mEmmsage.getFrom());
    				if(info!=null && info.avatarUrl!=null && info.avatarUrl.length()>0){
    					// Only the cache is read; nothing here fetches a missing avatar, so an
    					// uncached URL shows the default icon.
    					mAvatarBit = BitmapCacheInstance.getInstance().getBitmapCache(info.avatarUrl);
    				}
    			}
                if(mAvatarBit == null || mAvatarBit.isRecycled()){
                	mAvatarView.setImageResource(R.drawable.head_default_icon);
                }else{
                	mAvatarView.setImageBitmap(mAvatarBit);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setPreviousTime(long previousTime) {
    }

}
