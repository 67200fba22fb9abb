/*
 * Backs a list of received likes, where each row pairs the user who liked with the liked moment.
 * getView fills a row with the liker's avatar, name and reply time, plus the first picture of the
 * moment (or a default image) and its text cut to 33 characters. Tapping the moment area opens
 * DynamicDetail with the moment id, and tapping the avatar opens PersonelInfoActivity for the
 * liker. The list must be supplied through setDatas before addData is used, since addData appends
 * to that same list.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeLikeBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeMoment;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

/**
 * 收到的赞
 * <br/><b>FileName:</b> com.cyvirix.ejian.moudel.dynamic.adapter.JiaYouAdapter.java
 */


public class JiaYouAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * The context is kept so the row click listeners can start activities; the inflater and a
     * single ImageLoader are created once and shared by every row.
     */
    public JiaYouAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context,null);
    }

    private List<NoticeLikeBean> likeList;

    /**
     * Appends to the list given to setDatas, so it needs setDatas first because likeList is null
     * until then; it does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void addData(List<NoticeLikeBean> arr){
        likeList.addAll(arr);
    }

    @Override
    public int getCount() {
        // Reports zero rows while no list has been set, so the ListView never reaches getView or
        // getItem with a null list.
        return likeList == null ? 0:likeList.size();
    }

    @Override
    public Object getItem(int position) {
        return likeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    Context context;

    /**
     * Cached in the row's tag, so findViewById runs only when a row is first inflated and recycled
     * rows reuse the lookups.
     */
    class ViewHolder{
        CircleImageView mPhoto;
        TextView mTvName;
        TextView mTime;
        TextView mContent;
        ImageView mImageView;
        View mMoment;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.moments_zan_listitem, null);
            holder = new ViewHolder();
            holder.mPhoto = (CircleImageView)convertView.findViewById(2131558737);
            holder.mTvName = (TextView)convertView.findViewById(R.id.tv_name);
            holder.mTime = (TextView)convertView.findViewById(R.id.tv_for_listview_time);
            holder.mContent = (TextView)convertView.findViewById(R.id.tv_for_listview_dtcont);
            holder.mImageView = (ImageView)convertView.findViewById(R.id.iv_for_listview);
            holder.mMoment = convertView.findViewById(R.id.moments);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Each bean needs a non-null moment and non-null moment content, because both are
        // dereferenced below.
        final NoticeLikeBean bean = likeList.get(position);
        NoticeMoment  mt = bean.moment;
        imageLoader.displayImage(bean.replyUserIdIconUrl, holder.mPhoto, 0, R.drawable.personal_head_icon);

        List<DynamicPicBean> picList = mt.picList;
        // Only the first picture is shown; with a null or empty list the default image is set
        // explicitly, which also clears a picture left on a recycled row.
        if (picList != null && picList.size() > 0) {
            String src = picList.get(0).getSrc();
            imageLoader.displayImage(src, holder.mImageView, 0, 2130837697);
        } else {
            holder.mImageView.setImageResource(2130837697);
        }

        holder.mTvName.setText(bean.replyUserName);
        String str = mt.content;
        String conten = "";
        // Content longer than 33 characters is cut and "..." is added: 40 characters shows 33 plus
        // "...", while exactly 33 shows unchanged.
        if (str.length() > 33) {
            conten = str.substring(0, 33) + "...";
        } else {
            conten = str;
        }
        holder.mTime.setText(DateUtil.getDynamicTime(bean.replyTime));
        holder.mContent.setText(conten);
        // 动态详情
        holder.mMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetail.class);
                intent.putExtra("msgId", bean.momentId);
                context.startActivity(intent);
            }
        });
        holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonelInfoActivity.class);
                intent.putExtra("viewUserId", bean.replyUserId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the reference without notifying the view, so later addData calls change the
     * caller's own list.
     */
    public void setDatas(List<NoticeLikeBean> moments){
        this.likeList = moments;
    }
}
