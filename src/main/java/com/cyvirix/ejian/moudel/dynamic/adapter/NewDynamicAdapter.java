/*
 * Backs the moments feed. Each row shows the poster's avatar, name, first picture, like count,
 * like state and follow icon. Tapping the avatar opens the poster's profile. The like button flips
 * its selected state, adjusts the shown count and starts a LikeTask through dylike (type 1 like, 2
 * unlike). The follow icon, while attention is "0", starts a ConcernTask that marks the item
 * followed and refreshes on success. context is taken from the parent in getView, so the tasks and
 * login depend on a row having been bound first.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.adapter.DyrepiconItemAdapter;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

/**
 * <br/><b>FileName:</b> com.cyvirix.ejian.moudel.dynamic.adapter.NewDynamicAdapter.java
 */

public class NewDynamicAdapter extends BaseAdapter{

    /**
     * Must be set through setDatas before the list asks for its count, because getCount reads it
     * without a null check.
     */
    List<DynamicBean> datas;
    /**
     * Updated on every getView and shared by the click listeners, both tasks and login, which
     * casts it to an Activity.
     */
    Context context;

    private DyrepiconItemAdapter userDyAdapter;

    @Override
    public int getCount() {
        return datas.size();
    }


    @Override
    public DynamicBean getItem(int position) {
        // Position p maps to index p - 1, so position 3 returns datas.get(2) and position 0
        // throws, while getView reads datas.get(position) directly.
        return datas.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        CircleImageView mIvPhoto;
        TextView mTvName;
        ImageView mIvDynamic;
        ImageView mIvPraise;
        GridView mDyIcon;
        ImageView mConcern;
        TextView mPraise;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_listitem,null);
            holder = new ViewHolder();
            holder.mIvPhoto = (CircleImageView)convertView.findViewById(R.id.iv_photo);
            holder.mTvName = (TextView)convertView.findViewById(R.id.tv_name);
            holder.mIvDynamic = (ImageView)convertView.findViewById(R.id.iv_dongtai);
            holder.mIvPraise = (ImageView)convertView.findViewById(R.id.iv_zan);
            holder.mPraise = (TextView)convertView.findViewById(R.id.tv_listitem_dianzannum);
            holder.mDyIcon = (GridView)convertView.findViewById(R.id.gridview);
            holder.mConcern = (ImageView)convertView.findViewById(R.id.iv_for_listitem_guanzhu);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Two loaders are created on every bind, one for the avatar and one for the moment
        // picture.
        ImageLoader loader = new ImageLoader(parent.getContext(),null);
        ImageLoader picLoader = new ImageLoader(parent.getContext(),null);
        final DynamicBean bean = datas.get(position);

        // A null or empty icon sets the default head image, which also resets a recycled row.
        if(bean.getUserIcon() != null && !"".equals(bean.getUserIcon())){
            loader.displayImage(bean.getUserIcon(), holder.mIvPhoto,holder.mIvPhoto.getWidth()/2,R.drawable.personal_head_icon);
        }else{
            holder.mIvPhoto.setImageResource(R.drawable.personal_head_icon);
        }
        holder.mTvName.setText(bean.getUserName());

        // Tests the first picture's small source but loads its full source; a non-null but empty
        // picture list would throw here.
        if(bean.getPicList() != null && !"".equals(((DynamicPicBean) bean.getPicList().get(0)).getSmallSrc())){
            picLoader.displayImage(((DynamicPicBean) bean.getPicList().get(0)).getSrc(), holder.mIvDynamic,0,2130837705);
        }else{
            holder.mIvDynamic.setImageResource(2130837705);
        }

        holder.mPraise.setText(bean.getLikeTimes());
        // Boolean.valueOf gives true only for "true" in any case; any other value, including null,
        // leaves the button unselected.
        holder.mIvPraise.setSelected(Boolean.valueOf(bean.getIsLiked()));

        // 点击头像进入动态发布者的个人信息
        holder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("NewDynamicItem","头像被点击了");
                Intent intent = new Intent(context, PersonelInfoActivity.class);
                intent.putExtra("viewUserId",bean.getUserId());
                context.startActivity(intent);
            }
        });
        final ViewHolder viewHolder = holder;
        // The button's selected state stands for "liked", so a tap on a selected button sends an
        // unlike (type 2) and a tap on an unselected one sends a like (type 1).
        holder.mIvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefUtil.getLoginStatus()) {
                    if (v.isSelected()) {
                        dylike(bean, 2, viewHolder);
                        // 取消喜欢
                        if (!"0".equals(bean.getLikeTimes())) {
                            // The shown text must parse as an integer, or Integer.valueOf throws
                            // inside the click handler.
                            viewHolder.mPraise.setText(String.valueOf(Integer.valueOf(viewHolder.mPraise.getText().toString()).intValue()-1));
                        } else {
                            viewHolder.mPraise.setText(String.valueOf(bean.getLikeTimes()));
                        }
                        v.setSelected(false);
                    } else {
                        // 喜欢
                        dylike(bean, 1, viewHolder);
                        // Like adds one to the shown text, and the bean itself is not updated.
                        // With "5", like shows 6, unlike 5, then like 6 again.
                        viewHolder.mPraise.setText(
                                String.valueOf(
                                        Integer.valueOf(viewHolder.mPraise.getText().toString()).intValue() + 1
                                )
                        );
                        v.setSelected(true);
                    }
                }else{
                    login();
                }
            }
        });
        // attention is read when the row is bound, so the click acts only if the item was
        // unfollowed at bind time; after a successful follow, the refresh rebinds the row with
        // "1".
        final String attention = bean.getAttention();
        if("0".equals(attention)){
            holder.mConcern.setImageResource(R.drawable.personal_gz_img);
        }else{
            holder.mConcern.setImageResource(R.drawable.personal_yiguanzhu_img);
        }
        holder.mConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("0".equals(attention)){
                    concern(bean.getUserId(),1,position,viewHolder);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds only the most recent like request; each tap replaces it.
     */
    private LikeTask task;

    // 关注或者取消关注
    class ConcernTask extends AsyncTask<String,Integer,CommonJsonreturnModel>{

        /**
         * Type 1 means follow; onPostExecute reacts to no other type.
         */
        public  int tasktype ;
        String userId;
        int position;
        ViewHolder viewHolder;

        public ConcernTask(int type,String id,int position,ViewHolder viewHolder){
            super();
            this.tasktype = type;
            this.userId = id;
            this.position = position;
            this.viewHolder = viewHolder;
        }
        @Override
        protected CommonJsonreturnModel doInBackground(String... params) {
            CommonJsonreturnModel model = null;
            // Any exception leaves model null; onPostExecute then fails on model.code, and that
            // failure goes to handleUnkonwnUIException.
            try {
                model = PaserDateUtils.concern(userId, tasktype);
            }catch (Exception e){
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(CommonJsonreturnModel model) {
            super.onPostExecute(model);
            try {
                if (tasktype == 1 ) {
                    // Both "000" and "802" count as success: the item at the position captured at
                    // bind time gets attention "1", and notifyDataSetChanged redraws its icon as
                    // followed.
                    if (!model.code.equals("000") && !"802".equals(model.code)) {
                        Tools.handleServerReturnCode(context, model.code, model.msg);
                    } else {
                        datas.get(position).setAttention("1");
                        notifyDataSetChanged();
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();

                    }
                }
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(context, e);
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Sends a like or unlike for the moment's msgId. The count and button were already changed
     * before the request, and a failure is only reported through Tools, so the display is not
     * rolled back.
     */
    class LikeTask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
        public int tasktype = 1;
        DynamicBean das;
        ViewHolder viewHolder;

        public LikeTask(int type, DynamicBean das,ViewHolder viewHolder) {
            super();
            this.tasktype = type;
            this.das = das;
            this.viewHolder = viewHolder;
        }

        @Override
        protected CommonJsonreturnModel doInBackground(String... params) {
            CommonJsonreturnModel model = null;
            try {
                model = PaserDateUtils.momentlikes(das.getMsgId(), tasktype);
            } catch (Exception e) {
                Log.e("NewDynamicAdapter", "momentlikes failed", e);
            }
            return model;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(CommonJsonreturnModel model) {
            super.onPostExecute(model);
            try {
                if (tasktype == 1) {
                    // Likes and unlikes use the same check: "000" and "001" are accepted quietly,
                    // and any other code is passed to handleServerReturnCode.
                    if (!model.code.equals("000") && !model.code.equals("001")) {
                        Tools.handleServerReturnCode(context, model.code, model.msg);
                    }
                } else {
                       if (!model.code.equals("000") && !model.code.equals("001")) {
                        Tools.handleServerReturnCode(context, model.code, model.msg);
                    }
                }
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(context, e);
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    // 喜欢
    final void dylike(DynamicBean das, int type, ViewHolder vh) {
        // Each call starts a new like request; execute runs it after any request still running,
        // so every tap reaches the server in order.
        if (PrefUtil.getLoginStatus()) {
            // The click handler has already checked login, so this check matters only for other
            // callers.
            task = new LikeTask(type, das,vh);
            task.execute();
        } else {
            login();
        }

    }
    // 关注 取消关注
    ConcernTask concernTask;
    /**
     * Same rule as dylike: each call starts a new follow request, run after any request still
     * running.
     */
    final void concern(String id, int type,int item,ViewHolder vh) {
        // Called only from the follow icon, with type 1, while the item's attention is "0".
        if (PrefUtil.getLoginStatus()) {
            concernTask = new ConcernTask(type, id,item,vh);
            concernTask.execute();
        } else {
            login();
        }
    }

    /**
     * context must be an Activity; the result comes back to that Activity's onActivityResult with
     * request code 4.
     */
    protected void login() {
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity)context).startActivityForResult(intent, 4);
    }


    /**
     * Assigns the reference without a refresh; the caller's list is the one appendDatas later
     * extends.
     */
    public void setDatas(List<DynamicBean> datas){
        this.datas = datas;
    }

    public void appendDatas(List<DynamicBean> arr){
        // A null or empty batch adds nothing but still refreshes; datas must already be set.
        if(arr != null && arr.size() > 0){
            datas.addAll(arr);
        }
        notifyDataSetChanged();
    }
}
