/*
 * Backs a list of searched users in which each row shows an avatar, a name, a signature trimmed to
 * 12 characters and a follow toggle whose image follows the row's attention string. Tapping the
 * avatar opens PersonelInfoActivity for that user. Tapping the toggle runs Concerntask off the UI
 * thread, which calls PaserDateUtils.concern; back on the main thread it rewrites that row's
 * attention value and calls notifyDataSetChanged so getView redraws the toggle. The list is held
 * by reference from setData, and addData appends to it, so setData has to come first.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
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

/**
 * 搜索好友列表
 */

public class SearchFriAdapter extends BaseAdapter {
    /**
     * Built once in the constructor and shared by every row to load avatars, falling back to
     * ic_launcher.
     */
    private ImageLoader imageLoader;
    Context context;
    private LayoutInflater inflater;
    /**
     * Null until setData; getCount treats null as an empty list, but getItem, getView and addData
     * dereference it directly.
     */
    List<ConcernUserBean> datas;

    public SearchFriAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context, null);
    }

    /**
     * Appends to the list passed to setData, which the caller also sees, then redraws the rows.
     */
    public void addData(List<ConcernUserBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the tag. Recycled rows
        // reuse them, so every view below is set on each pass, including both visibility branches,
        // or values from another row would remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_dongtai_fri, null);
            holder = new ViewHolder();
            holder.mPhoto = (CircleImageView) convertView.findViewById(R.id.photo);
            holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mGeXing = (TextView) convertView.findViewById(R.id.gexing);
            holder.mGuanZhu = (ImageView) convertView.findViewById(R.id.iv_guanzhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConcernUserBean bean = datas.get(position);
        final String attention = bean.attention;
        // Attention "0" draws yellowswitch_on, "1" draws yellowswitch_off, and any other value,
        // including "2" set after code 802 or null, draws the plain yellowswitch.
        if ("0".equals(attention)) {
            holder.mGuanZhu.setImageResource(R.drawable.yellowswitch_on);
        } else if ("1".equals(attention)) {
            holder.mGuanZhu.setImageResource(R.drawable.yellowswitch_off);
        } else {
            holder.mGuanZhu.setImageResource(R.drawable.yellowswitch);
        }

        imageLoader.displayImage(bean.icon, holder.mPhoto, 0, R.drawable.ic_launcher);

        //个性签名
        String signature = bean.signature;
        if (TextUtils.isEmpty(signature)) {
            holder.mGeXing.setVisibility(View.GONE);
        } else {
            holder.mGeXing.setVisibility(View.VISIBLE);
            // A 15-character signature shows its first 12 characters plus "...", while one of
            // exactly 12 is shown unchanged.
            if (signature.length() > 12) {
                String shortStr = signature.substring(0, 12) + "...";
                holder.mGeXing.setText(shortStr);
            } else {
                holder.mGeXing.setText(signature);
            }
        }

        //昵称
        holder.mName.setText(bean.name);
        // Listeners are set again on each bind so that a recycled row opens the user now bound to
        // it, not the user it showed before.
        holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonelInfoActivity.class);
                intent.putExtra("viewUserId", bean.userId);
                context.startActivity(intent);
            }
        });

        holder.mGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads attention from the list when tapped rather than the value captured at bind
                // time, so once a task has updated the row the next tap sends the other type: "0"
                // sends 1, and anything else sends 2.
                int type = "0".equals(datas.get(position).attention) ? 1 : 2;
                new Concerntask(type, bean.userId, position).execute();
            }
        });
        return convertView;
    }

    public void setData(List<ConcernUserBean> datas) {
        this.datas = datas;
    }

    class ViewHolder {
        CircleImageView mPhoto;
        ImageView mGuanZhu;
        TextView mName;
        TextView mGeXing;
    }

    /**
     * 加关注 / 取消关注
     */
    class Concerntask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
        String userId;
        public int tasktype;
        private int position;

        /**
         * The position is captured when the toggle is tapped, and onPostExecute writes to datas at
         * that index, so the list should not be replaced or reordered while the request runs.
         */
        public Concerntask(int tasktype, String userId, int position) {
            this.tasktype = tasktype;
            this.userId = userId;
            this.position = position;
        }

        @Override
        protected CommonJsonreturnModel doInBackground(String... params) {
            // Any exception from the request is printed and null is returned; onPostExecute then
            // fails on result.code and its catch passes the error to
            // Tools.handleUnkonwnUIException.
            CommonJsonreturnModel bean = null;
            try {
                bean = PaserDateUtils.concern(userId, tasktype);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(CommonJsonreturnModel result) {
            super.onPostExecute(result);
            try {
                //如果加关注
                if (tasktype == 1) {
                    // For a follow request, code "000" sets attention to "1", redraws the toggle
                    // and shows a success toast.
                    if (result.code.equals("000")) {
                        datas.get(position).attention = "1";
                        notifyDataSetChanged();
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Code "802" sets attention to "2" with no toast, which getView draws as
                        // the plain switch; a later tap then sends type 2.
                        if ("802".equals(result.code)) {
                            datas.get(position).attention = "2";
                            notifyDataSetChanged();
                        } else {
                            // Every other code, with its msg, goes to Tools.handleServerReturnCode
                            // and leaves the row unchanged.
                            Tools.handleServerReturnCode(context, result.code, result.msg);
                        }
                    }
                } else {
                    //如果取消关注
                    if (result.code.equals("000")) {
                        // An unfollow success resets attention to "0", so the next tap sends a
                        // follow request again.
                        datas.get(position).attention = "0";
                        notifyDataSetChanged();
                        Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
                    } else {
                        Tools.handleServerReturnCode(context, result.code, result.msg);
                    }
                }
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(context, e);
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
