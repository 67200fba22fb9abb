/*
 * Hosts one chat row: setMsgData picks a layout from the message's direction, its msg_type
 * attribute (forced to the system type when userType is 2) and its body type, inflates it through
 * createNewView, and hands that child the message and the previous message's time. The inflated
 * root is cast to IChatItemView, so every layout used here needs such a view as its root. When a
 * recycled holder is rebound to a message of another kind, the old child is parked in viewCache
 * under its key, and a cached or fresh child for the new key takes its place, so each key keeps at
 * most one idle view.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.cyvirix.ejian.R;

import java.util.HashMap;

public class ChatItemHolder extends FrameLayout {
	private Context context;

	public static final String KEY_MSGTYPE = "msg_type";// 挂载在扩展字段中作为参数区分消息子类型

	// 0文本消息 5图片 8 IVTV 0xffff系统消息
	public static final int MSGTYPE_TXT = 0;
	public static final int MSGTYPE_IMAGE = 5;
	public static final int MSGTYPE_SYS = 0xffff;
	public static final int MSGTYPE_IVTV = 8;

	/**
	 * The child currently shown; null until the first setMsgData call.
	 */
	private IChatItemView contentView;
	/**
	 * Message bound last; its key is compared with the next message's key to decide whether the
	 * child must be swapped.
	 */
	private EMMessage mMsg;
	// 控件的缓存
	private HashMap<String, IChatItemView> viewCache;

	public ChatItemHolder(Context context) {
		super(context);
		this.context = context;
		viewCache = new HashMap<String, IChatItemView>();
	}

	/**
	 * 
	 * @param direct 消息的来源
	 * @param msgType 某些消息类型下的子消息
	 * @param type 消息类型
	 */
	private IChatItemView createNewView(Direct direct, int msgType, Type type) {
		// msg_type is checked first; an unmatched value (such as -1 when the attribute is absent)
		// leaves view null, so the body type decides below. Example: a received IMAGE body with
		// msg_type -1 gets item_chat_image_receive.
		View view = null;
		if (direct == Direct.RECEIVE) {
			switch (msgType) {
			case MSGTYPE_TXT:
				view = View.inflate(context, R.layout.item_chat_receive, null);
				break;
			case MSGTYPE_IMAGE:
				view = View.inflate(context, R.layout.item_chat_image_receive,
						null);
				break;
			case MSGTYPE_IVTV:
				view = View.inflate(context, 2130903257, null);
				break;
			case MSGTYPE_SYS:
				view = View.inflate(context, 2130903260, null);
				android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				// System rows span the parent's width with equal side margins taken from
				// chat_time_left_margin, and are centred.
				params.leftMargin = params.rightMargin = (int) getResources()
						.getDimension(R.dimen.chat_time_left_margin);
				params.gravity = Gravity.CENTER;
				view.setLayoutParams(params);
				break;
			default:
				view = null;
				break;
			}
			// Fallback by body type: IMAGE gets the image layout, and every other body type gets
			// the text layout.
			if (view == null) {
				switch (type) {
				case IMAGE:
					view = View.inflate(context,
							R.layout.item_chat_image_receive, null);
					break;

				default:
					view = View
							.inflate(context, R.layout.item_chat_receive, null);
					break;
				}
			}
		} else if (direct == Direct.SEND) {
			// Sent messages have no IVTV case, so msg_type 8 on a sent message falls back to the
			// body type.
			switch (msgType) {
			case MSGTYPE_IMAGE:
				view = View.inflate(context, R.layout.item_chat_image_send,
						null);
				break;
			case MSGTYPE_SYS:
				view = View.inflate(context, 2130903260, null);
				android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = params.rightMargin = (int) getResources()
						.getDimension(R.dimen.chat_time_left_margin);
				params.gravity = Gravity.CENTER;
				view.setLayoutParams(params);
				break;
			case MSGTYPE_TXT:
				view = View.inflate(context, R.layout.item_chat_send, null);
				break;
			default:
				view = null;
				break;
			}
			if (view == null) {
				switch (type) {
				case IMAGE:
					view = View.inflate(context, R.layout.item_chat_image_send,
							null);
					break;

				default:
					view = View.inflate(context, R.layout.item_chat_send, null);
					break;
				}
			}
		}
		// Returns null when direct is neither RECEIVE nor SEND; a root that does not implement
		// IChatItemView throws ClassCastException, which setMsgData catches.
		return (IChatItemView) view;
	}

	/**
	 * The key is direction, "_", body type, then the msg_type (MSGTYPE_SYS when userType is 2). For
	 * example, "RECEIVE_TXT5", or "RECEIVE_TXT-1" when the attribute is absent.
	 */
	private String getMsgTypeKey(EMMessage mMsg) {
		// -1 marks a missing attribute and matches no MSGTYPE constant.
		int msgType = mMsg.getIntAttribute(KEY_MSGTYPE, -1);
		if (mMsg.getIntAttribute("userType", 0) == 2) {
			msgType = MSGTYPE_SYS;
		}
		return mMsg.direct + "_" + mMsg.getType()
				+ msgType;

	}

	public void setMsgData(EMMessage emMessage, EMMessage previousMsg) {
		try {
			// msg_type is resolved exactly as in getMsgTypeKey, so the layout chosen and the key
			// stored agree.
			int msgType = emMessage.getIntAttribute(KEY_MSGTYPE, -1);
			if (emMessage.getIntAttribute("userType", 0) == 2) {
				msgType = MSGTYPE_SYS;
			}
			String key = getMsgTypeKey(emMessage);
			// First bind: no key comparison is needed, and the new child replaces whatever was
			// attached.
			if (contentView == null) {
				contentView = createNewView(emMessage.direct, msgType,
						emMessage.getType());
				removeAllViews();
				addView((View) contentView);
			} else if (mMsg != null) {
				String currentKey = getMsgTypeKey(mMsg);
				// The same key means the current child already fits this message, so it is reused
				// without inflating.
				if (!currentKey.equals(key)) {
					// 两者不是同一类型的消息
					IChatItemView tmpView = viewCache.get(key);
					if (tmpView == null) {
						tmpView = createNewView(emMessage.direct, msgType,
								emMessage.getType());
					}
					// 将之前在使用的控件加入到缓存中
					viewCache.put(currentKey, contentView);
					contentView = tmpView;
					removeAllViews();
					addView((View) contentView);
				}
			}
			mMsg = emMessage;
			// -1 tells the child there is no earlier message; the text views then always show the
			// timestamp.
			long previousTime = -1;
			if (previousMsg != null) {
				previousTime = previousMsg.getMsgTime();
			}
			contentView.setPreviousTime(previousTime);
			contentView.setEmmessage(mMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
