/*
 * Shows a list of posts as rows with the author's avatar and name, text, relative time, a picture
 * grid and a strip of liker icons under a like count. getView fills a recycled ViewHolder from the
 * item at the position, then calls getLikeList for the liker strip and Doanyting for the picture
 * grid and the taps that open the full like list. Tapping the like count or the like icon flips
 * the view's selected state and starts a liketask that likes or unlikes the post; on a handled
 * reply that task starts a GetmsgTask, which reloads the liker preview into the same holder. Like
 * state is written back into the item objects, so a later bind shows it.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LikeIconActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.adapter.DyItemAdapter;
import com.cyvirix.ejian.adapter.DyrepiconItemAdapter;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.LikeMode;
import com.cyvirix.ejian.entity.Likebean1;
import com.cyvirix.ejian.entity.ProviderAppriseInfodataList;
import com.cyvirix.ejian.entity.QuanziLike;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：圈子Adapter
 */
public class QuanziAdapter extends BaseAdapter {

    /**
     * Used to start activities; login() casts it to Activity, so it must be one whenever a tap
     * needs the login screen.
     */
    Context context;
    List<ProviderAppriseInfodataList> lists;
    /**
     * Replaced with a new loader on every getView call; only the latest one is kept here.
     */
    private ImageLoader imageLoader;

    public QuanziAdapter(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 0 until setData supplies a list, so the adapter can be attached before data
        // arrives.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public ProviderAppriseInfodataList getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quanzi_item_adapter, null);
            holder = new ViewHolder();
            holder.mIvPhoto = (CircleImageView) convertView.findViewById(R.id.dycH_icon);
            holder.mTvName = (TextView) convertView.findViewById(R.id.name_item1);
            holder.mTime = (TextView) convertView.findViewById(R.id.qz_item_pub_time);// 发表时间
            holder.mContents = (TextView) convertView.findViewById(R.id.dy_content); // 评论内容
            holder.mDyListgv = (MyGridView) convertView.findViewById(R.id.dy_istbvenue_item_gv); // 动态图标列表
            holder.mTvLoc = (TextView) convertView.findViewById(R.id.dycH_address);
            holder.mTvNice = (TextView) convertView.findViewById(R.id.dycH_descripion);
            holder.mPraise = (TextView) convertView.findViewById(R.id.like_total);// 点赞总数
            holder.mDyIcongv = (GridView) convertView.findViewById(R.id.icon_gv); // 点赞图标列表
            holder.mMoreLike = (TextView) convertView.findViewById(R.id.more_like); // 更多点赞
            holder.mShare = (ImageView) convertView.findViewById(R.id.dydetail_iv_zxcount); // 分享
            holder.mComment = (ImageView) convertView.findViewById(R.id.dydetail_iv_pinglun);//评论
            holder.mLike = (ImageView) convertView.findViewById(R.id.like_count1);
            holder.mLike1 = (ImageView) convertView.findViewById(R.id.icon);
            holder.mQuanziLike = (TextView) convertView.findViewById(R.id.like_names);
            holder.mRl = convertView.findViewById(R.id.dy_venuelist_item_rl);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, whether the row is new or recycled, so a reused row never shows
        // it.
        holder.mRl.setVisibility(View.GONE);

        imageLoader = new ImageLoader(parent.getContext(), null);
        final ProviderAppriseInfodataList das = lists.get(position);
        ImageView iv_photo = holder.mIvPhoto;

        // Falls back to the default icon resource when the avatar cannot be shown.
        imageLoader.displayImage(das.userIcon, iv_photo, 0, R.drawable.default_icon);
        holder.mTvName.setText(das.name);

        holder.mContents.setText(das.remark);
        holder.mTime.setText(DateUtil.getDynamicTime(das.createTime));

        holder.mIvPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the author's profile, passing the post's userId as viewUserId.
                Intent intent = new Intent(context, PersonelInfoActivity.class);
                intent.putExtra("viewUserId", das.userId);
                context.startActivity(intent);

            }
        });

        // Selected state mirrors isLiked, which the click handlers below write back, so a rebound
        // row keeps the last toggled state.
        holder.mLike.setSelected(das.isLiked);
        holder.mPraise.setText(das.likeTimes);
        holder.mPraise.setSelected(das.isLiked);

        holder.mQuanziLike.setText(das.likeTimes);
        holder.mQuanziLike.setSelected(das.isLiked);


        ArrayList<QuanziLike> likearray;
        // A missing like list becomes an empty one, so getLikeList never receives null from here.
        if(das.likeList!=null){
            likearray=das.likeList;
        }else{
            likearray=new ArrayList<>();
        }
        final ArrayList<DynamicPicBean> iconarray =  das.imageList;

        // Built from the liker list; it is only placed in the picture grid below, and Doanyting
        // then replaces that grid's adapter.
        userDyAdapter = new DyrepiconItemAdapter<QuanziLike>(context, likearray, true);
        getLikeList(holder, likearray);
        holder.mTvLoc.setVisibility(View.GONE);
        final ViewHolder hold = holder;

        holder.mPraise.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener instance; getView creates a new listener on every bind, so
            // the running check only covers taps since the last bind.
            private liketask task;

            @Override
            public void onClick(final View v) {
                // The clicked row's id goes into a field shared by every row, and each GetmsgTask
                // keeps its own copy of the post id when it is created.
                id=lists.get(position).id;

                // Logged-out users are sent to the login screen and the selected state is left
                // unchanged.
                if(PrefUtil.getLoginStatus()) {
                    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                        return;
                    }
                    // Selected means the post is liked now, so the tap sends type 2 (unlike);
                    // otherwise it sends type 1 (like). The view flips right away, before the
                    // server replies.
                    if (v.isSelected()) {
                        dylike(2, hold);
                        v.setSelected(false);

                    } else {
                        dylike(1, hold);
                        v.setSelected(true);

                    }
                    // Written back into the item so the next bind shows the toggled state even if
                    // the row scrolls away before the reply.
                    das.isLiked = v.isSelected();
                }else{

                    login();

                }

            }

            // A task already running is cancelled instead of replaced; otherwise a new liketask is
            // started for this post with the given type.
            private void dylike(int i, ViewHolder hold) {
                if(!PrefUtil.getLoginStatus()) {


                    login();

                }else {


                    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                        task.cancel( true);
                    }else {

                        task = new liketask(QuanziAdapter.this, i, das,hold);
                        task.execute();
                    }
                }
            }
        });
        // Same toggle as the like-count listener, with its own task field, so the two views track
        // their requests separately.
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            private liketask task;

            @Override
            public void onClick(final View v) {
                id=lists.get(position).id;
                if(PrefUtil.getLoginStatus()) {
                    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                        return;
                    }
                    if (v.isSelected()) {
                        dylike(2,hold);
                        v.setSelected(false);

                    } else {
                        dylike(1, hold);
                        v.setSelected(true);
                    }
                    das.isLiked = v.isSelected();
                }else{
                    login();
                }

            }

            private void dylike(int i, ViewHolder hold) {
                if(!PrefUtil.getLoginStatus()) {
                    login();

                }else {

                    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                        task.cancel( true);
                    }else {

                        task = new liketask(QuanziAdapter.this, i, das,hold);
                        task.execute();
                    }
                }
            }
        });

        // One picture gives one column, two give two, and three or more give three.
        if (iconarray != null && !iconarray.isEmpty() && iconarray.size() > 0) {
            if (iconarray.size() == 1) {
                holder.mDyListgv.setNumColumns(1);
            } else if (iconarray.size() == 2) {
                holder.mDyListgv.setNumColumns(2);
            } else {
                holder.mDyListgv.setNumColumns(3);
            }
            holder.mDyListgv.setVisibility(View.VISIBLE);
            holder.mDyListgv.setAdapter(userDyAdapter);


        } else {
            holder.mDyListgv.setVisibility(View.GONE);
        }
        // Runs after the block above and sets the picture grid's visibility and adapter again, so
        // its choice is the one that stays.
        Doanyting(holder, position);


        return convertView;
    }

    /**
     * Request code 4 lets the hosting Activity tell this result apart in onActivityResult.
     */
    protected void login() {

            Intent intent = new Intent(context, LoginActivity.class);

            ((Activity) context).startActivityForResult(intent, 4);

    }

    /**
     * Picks the picture grid adapter from the picture count. More than three uses only the first
     * three (mode 0), exactly one uses mode 1, and two or three use mode 0; empty or null hides
     * the grid. Both like-list taps open LikeIconActivity with the post id and isQuanzi set.
     */
    private void Doanyting(ViewHolder hold, int pos) {
        final ProviderAppriseInfodataList das = lists.get(pos);
        final ArrayList<DynamicPicBean> pictureList = das.imageList;

        if (pictureList != null && !pictureList.isEmpty() && pictureList.size() > 0) {
            if (pictureList.size() > 3) {
                hold.mDyListgv.setVisibility(View.VISIBLE);
                DyItemAdapter adatpter = new DyItemAdapter<DynamicPicBean>(context, get3Pic(pictureList), 0);
                hold.mDyListgv.setAdapter(adatpter);
            } else if (pictureList.size() == 1) {
                hold.mDyListgv.setVisibility(View.VISIBLE);
                DyItemAdapter adatpter = new DyItemAdapter<DynamicPicBean>(context, pictureList, 1);
                hold.mDyListgv.setAdapter(adatpter);

            } else {
                hold.mDyListgv.setVisibility(View.VISIBLE);
                DyItemAdapter adatpter = new DyItemAdapter<DynamicPicBean>(context, pictureList, 0);
                hold.mDyListgv.setAdapter(adatpter);

            }

        } else {
            hold.mDyListgv.setVisibility(View.GONE);
        }

        hold.mMoreLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, LikeIconActivity.class);
                intent.putExtra("msgId", das.id);
                intent.putExtra("isQuanzi",true);
                context.startActivity(intent);
            }
        });
        hold.mDyIcongv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, LikeIconActivity.class);
                intent.putExtra("msgId", das.id);
                intent.putExtra("isQuanzi",true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches each row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        CircleImageView mIvPhoto;
        TextView mTvName;
        TextView mTime;
        TextView mContents;
        MyGridView mDyListgv;
        TextView mTvLoc;
        TextView mTvNice;
        TextView mPraise;
        GridView mDyIcongv;
        TextView mMoreLike;
        ImageView mComment, mShare, mLike, mLike1;
        TextView mQuanziLike;
        View mRl;
    }


    /**
     * Needs setData to have been called first, because it adds into the list held there; it also
     * refreshes the view.
     */
    public void appendData(List<ProviderAppriseInfodataList> jsonReturnModel) {
        lists.addAll(jsonReturnModel);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list as is and does not call notifyDataSetChanged, so the caller must
     * refresh.
     */
    public void setData(List<ProviderAppriseInfodataList> result) {
        lists = result;
    }

    private DyrepiconItemAdapter<QuanziLike> userDyAdapter;
/**
 * Post id of the row last tapped or last answered by a liketask; GetmsgTask copies it in its
 * constructor.
 */
String id;

    /**
     * Fills the liker strip: one column per liker, each 34dp wide and 30dp tall, so three likers
     * give a 102dp-wide, three-column grid. Callers here always pass a non-null list.
     */
    final void getLikeList(ViewHolder hold, ArrayList<QuanziLike> arraylike) {
        if (arraylike != null && arraylike.size() > 0) {

            // mPraise keeps the total: the list may be a preview of the first few likes.
            hold.mDyIcongv.setVisibility(View.VISIBLE);
            hold.mDyIcongv.setNumColumns(arraylike.size());
            hold.mMoreLike.setVisibility(View.VISIBLE);
            hold.mLike1.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 34 * arraylike.size()), CommonUtils.dip2px(context, 30));
            hold.mDyIcongv.setLayoutParams(params);

            hold.mDyIcongv.setAdapter(new DyrepiconItemAdapter<QuanziLike>(context, arraylike, true));

        } else {
            // Reached only with an empty list, so the count reads "0" and the strip, its icon and
            // the more link are hidden.
            hold.mPraise.setText(String.valueOf(arraylike.size()));
            hold.mMoreLike.setVisibility(View.GONE);
            hold.mLike1.setVisibility(View.GONE);
            hold.mDyIcongv.setVisibility(View.GONE);

        }
    }
    /**
     * Reloads the liker preview for one post after a like or unlike and redraws it into the
     * ViewHolder passed in.
     */
    class GetmsgTask extends AsyncTask<android.R.integer, Integer, LikeMode> {

        ViewHolder viewHolder;
        final QuanziAdapter adapter;
        final String msgId;

        public GetmsgTask(QuanziAdapter quanziAdapter, ViewHolder hold) {
            adapter = quanziAdapter;
            // Copied now, so a later tap on another row that changes the shared id does not affect
            // this request.
            msgId = quanziAdapter.id;
            viewHolder = hold;
        }



        @Override
        protected LikeMode doInBackground(android.R.integer... arg0) {
            // Stays null if the request throws, and onPostExecute then does nothing.
            LikeMode mode = null;
            try {

                //请求点赞列表
                mode = PaserDateUtils.getProviderLikeList(msgId, 1, 4);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return mode;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        /**
         * 运行在UI线程中
         */
        @Override
        protected void onPostExecute(LikeMode resultJsonReturnModel) {
            super.onPostExecute(resultJsonReturnModel);
            try {

                if (resultJsonReturnModel != null) {
                    // Only code "000" rebuilds the strip; any other code goes to the shared
                    // server-code handler.
                    if( resultJsonReturnModel.code.equals("000")) {
                        ArrayList<Likebean1> result = resultJsonReturnModel.data;
                        // Only the liker's icon and user id are copied, which is all the strip
                        // adapter is given.
                        ArrayList<QuanziLike> likeobj = new ArrayList<>();
                        for (Likebean1 one : result) {
                            QuanziLike item = new QuanziLike();
                            item.userIcon = one.likeUserIcon;
                            item.userId = one.likeUserId;
                            likeobj.add(item);
                        }
                        adapter.getLikeList(viewHolder, likeobj);
                    }else{
                        Tools.handleServerReturnCode(adapter.context, resultJsonReturnModel.code, resultJsonReturnModel.msg);
                    }
                }


            } catch (Exception e) {
                Tools.handleUnkonwnUIException(context, e);

                e.printStackTrace();
            }
        }


        /**
         * 回调方法，用于更新进度信息
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Sends one like (type 1) or unlike (other types) for a post, updates the shown count, and
     * then reloads the liker preview.
     */
    class liketask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
        /**
         * Passed to the server call and also chooses the count change: 1 adds one, anything else
         * subtracts one.
         */
        public int tasktype;
        ProviderAppriseInfodataList das;
        private ViewHolder viewHolder;
        final QuanziAdapter adapter;

        public liketask(QuanziAdapter quanziAdapter, int tasktype, ProviderAppriseInfodataList das, ViewHolder hold) {
            adapter = quanziAdapter;
            this.tasktype = tasktype;
            this.das = das;
            viewHolder = hold;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CommonJsonreturnModel doInBackground(String... paramVarArgs) {

            CommonJsonreturnModel mode = null;
            try {

                // Returns null if the request throws.
                mode = PaserDateUtils.quanzimomentlikes(das.id, tasktype);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mode;
        }

        @Override
        protected void onPostExecute(CommonJsonreturnModel resultJsonReturnModel) {
            super.onPostExecute(resultJsonReturnModel);
            try {
                // Set before any GetmsgTask is created, so that task copies this post's id, not
                // whichever row was tapped last.
                adapter.id = das.id;
                if ("000".equals(resultJsonReturnModel.code)) {
                    // Example: likeTimes "5" with type 1 becomes "6", with type 2 becomes "4". A
                    // non-numeric likeTimes throws and goes to the catch below.
                    das.likeTimes = String.valueOf(Integer.parseInt(das.likeTimes) + (tasktype == 1 ? 1 : -1));
                    viewHolder.mPraise.setText(das.likeTimes);
                }
                if (tasktype == 1) {
                    // "000" and "001" both reload the liker preview, but only "000" changed the
                    // count above.
                    if (resultJsonReturnModel.code.equals("000") || resultJsonReturnModel.code.equals("001")) {

                        new GetmsgTask(adapter, viewHolder).execute();
                    } else {

                        Tools.handleServerReturnCode(adapter.context, resultJsonReturnModel.code, resultJsonReturnModel.msg);

                    }
                } else {
                    if (resultJsonReturnModel.code.equals("000") || resultJsonReturnModel.code.equals("001")) {

                        new GetmsgTask(adapter, viewHolder).execute();

                    } else {

                        Tools.handleServerReturnCode(adapter.context, resultJsonReturnModel.code, resultJsonReturnModel.msg);

                    }
                }
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(context, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the first three pictures. The list must hold at least three; Doanyting only calls
     * this when it holds more than three.
     */
    public ArrayList<DynamicPicBean> get3Pic(ArrayList<DynamicPicBean> result) {
        ArrayList<DynamicPicBean> arraylist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            arraylist.add(result.get(i));
        }
        return arraylist;
    }
}
