/*
 * Lists system notices, each row showing a title chosen from systemType, the insert time formatted
 * by DateUtil.getDynamicTime, and the textShow body. When textShow contains both 「 and 」,
 * clickText colors that bracketed run and makes it tappable, opening the account, business,
 * activity or order screen with objectId according to systemType. setDatas and addData change the
 * list without calling notifyDataSetChanged, so callers refresh the adapter themselves.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyAccountActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyActivityActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyOrderActivity;
import com.cyvirix.ejian.moudel.personal.bean.NoticeSystemBean;
import com.cyvirix.ejian.utils.DateUtil;

import java.util.List;

/**
 * 系统通知
 */
public class SysNoticeAdapter extends BaseAdapter {

    /**
     * Null until setDatas; getCount reports 0 then, while addData and getView dereference it.
     */
    private List<NoticeSystemBean> datas;
    Context context;
    private LayoutInflater inflater;

    public SysNoticeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addData(List<NoticeSystemBean> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.personal_sysnotice_item, null);
            holder = new ViewHolder();
            holder.mNotice = (TextView) convertView.findViewById(R.id.notice);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mContent = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeSystemBean bean = datas.get(position);
        final String objectId = bean.objectId;
        final String systemType = bean.systemType;//系统通知类型   001:红包,002:场馆,003:邀约,004:订单
        String textShow = bean.textShow;

        // Both markers must be present for the link styling; otherwise the body is set as plain
        // text.
        if (textShow.contains("「") && textShow.contains("」")) {
            clickText(holder, objectId, systemType, textShow);
        } else {
            holder.mContent.setText(textShow);
        }

        // An unknown systemType leaves the title empty, and resetting it on every bind clears a
        // title left over from a recycled row.
        String texttype = "";
        if ("001".equals(systemType)) {
            texttype = "红包过期提醒";
        } else if ("002".equals(systemType)) {
            texttype = "场馆优惠通知";
        } else if ("003".equals(systemType)) {
            texttype = "邀约成功提醒";
        } else if ("004".equals(systemType)) {
            texttype = "订单到时提醒";
        }
        holder.mNotice.setText(texttype);
        holder.mTime.setText(DateUtil.getDynamicTime(bean.insertTime));
        return convertView;

    }

    /**
     * 将「」之间的文字标色并设为可点击，点击后按通知类型跳转
     */
    private void clickText(ViewHolder holder, final String objectId, final String systemType, String textShow) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textShow);
        // Only the first 「 and the first 」 are used, and the span includes both brackets. For
        // "请查看「订单」详情", startc is 3 and endc is 6, so the span covers indexes 3 to 7 (exclusive).
        int startc = textShow.indexOf("「");
        int endc = textShow.indexOf("」");
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), startc, endc + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The span captures this row's objectId and systemType. Each type opens its screen under
        // its own extra key, and a tap with any other type does nothing.
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if ("001".equals(systemType)) {
                    //红包系统通知
                    Intent intent = new Intent(context, MyAccountActivity.class);
                    intent.putExtra("isHongBao", true);
                    intent.putExtra("hongbaoId", objectId);
                    context.startActivity(intent);
                } else if ("002".equals(systemType)) {
                    //场馆系统通知
                    Intent intent1 = new Intent(context, BussinessActivity.class);
                    intent1.putExtra("id", objectId);
                    context.startActivity(intent1);
                } else if ("003".equals(systemType)) {
                    //活动系统通知
                    Intent intent2 = new Intent(context, MyActivityActivity.class);
                    intent2.putExtra("activityId", objectId);
                    context.startActivity(intent2);
                } else if ("004".equals(systemType)) {
                    //订单系统通知
                    Intent intent3 = new Intent(context, MyOrderActivity.class);
                    intent3.putExtra("orderId", objectId);
                    context.startActivity(intent3);
                }
            }
        };
        builder.setSpan(clickSpan1, startc, endc + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mContent.setText(builder);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod, so it is
        // set together with the spanned text.
        holder.mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    class ViewHolder {
        TextView mNotice;
        TextView mTime;
        TextView mContent;
    }

    /**
     * 数据源
     */
    public void setDatas(List<NoticeSystemBean> datas) {
        this.datas = datas;
    }


}
