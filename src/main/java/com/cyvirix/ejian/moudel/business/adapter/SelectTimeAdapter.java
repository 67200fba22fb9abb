/*
 * Lists bookable time slots (CourseBean) with their time range, price, free-seat count and a
 * reserve button, and runs a seat-picking popup for one slot. Tapping reserve reads capacity, the
 * current selection and the reserved count from the bean and calls showWindow. showWindow loads a
 * SelectLocAdapter into the popup's CheckGridView, pre-checks cells and shows the window centred
 * on parent. On confirm, the checked count is compared with the bean's selectedNum, and the
 * difference goes to addListener or minusListener along with an amount. The bean's lastCapacity
 * and selectedNum are then updated and the list is redrawn. The constructor builds the popup once,
 * and every row shares it.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.CheckGridView;
import com.cyvirix.ejian.moudel.base.view.SelectLocChoiceItem;
import com.cyvirix.ejian.moudel.business.bean.CourseBean;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.PrLoger;

import java.util.List;

public class SelectTimeAdapter extends BaseAdapter {
    /**
     * Set by setData, which does not notify; every index into it assumes the list is non-null.
     */
    List<CourseBean> list;
    /**
     * Selects the pricing. Type 1 shows and charges guarantee; types 2 and 3 show price; on
     * confirm, any type other than 1 charges price.
     */
    int type;
    addListener addListener;
    minusListener minusListener;
    Context context;
    CheckGridView mGv;
    PopupWindow window;
    private ImageView mCancel;
    /**
     * When this is 1, the popup notice is shown, only one seat may be checked, and rows show
     * guarantee whatever the type is.
     */
    int isFree;
    private TextView mNotice;
    private SelectLocAdapter adapter;
    private TextView mName;
    private TextView mDuration;
    String name;
    /**
     * Overwritten by each getView call, so it only ever holds the value of the last row drawn.
     */
    private int kongNum;
    private View mBtn;
    private int isVip;
    /**
     * The anchor view the popup is shown on.
     */
    private View parent;

    public SelectTimeAdapter(Context context, addListener addListener, minusListener minusListener, int type, int isMember, int isFree, View parent, String name) {
        this.addListener = addListener;
        this.minusListener = minusListener;
        this.context = context;
        this.type = type;
        this.isVip = isMember;
        this.isFree = isFree;
        this.parent = parent;
        this.name = name;
        initWindow();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWindow() {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.pop_venuetime_item, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // A background is set so the focusable popup can be dismissed by back or an outside touch.
        // 0x000000 has zero alpha, so the background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        window.setBackgroundDrawable(cd);
        window.update();
        mName = (TextView) view.findViewById(R.id.tv_bookedprice_projectname);
        mDuration = (TextView) view.findViewById(R.id.tv_bookedprice_duration);
        mGv = (CheckGridView) view.findViewById(R.id.gv);
        // Multiple choice makes the grid track a checked state for each cell, which
        // getCheckedCount reads.
        mGv.setChoiceMode(mGv.CHOICE_MODE_MULTIPLE);
        mCancel = (ImageView) view.findViewById(R.id.iv_bookedprice_close);
        mNotice = (TextView) view.findViewById(R.id.bookedprice_notice);
        mBtn = view.findViewById(R.id.button1);
        // One seat adapter serves every slot; showWindow reconfigures it through setData on each
        // call.
        adapter = new SelectLocAdapter(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setItemsCheck(int selectNum, boolean value) {
        for (int i = 0; i < selectNum; i++) {
            mGv.setItemChecked(i, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void setItemsUnCheck(int reserveNum, int capacity) {
        for (int i = (capacity - reserveNum); i < capacity; i++) {
            mGv.setItemChecked(i, false);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showWindow(final int position, final int capacity, final int selectNum, final int reserveNum,
                          final String startTime, final String duration, final CourseBean courseBean, String name) {
        // This runs before setAdapter so the grid is built with this slot's capacity and reserved
        // count.
        adapter.setData(capacity, reserveNum);
        mName.setText(name);
        String start = DateUtil.getCustomDate(startTime, "yyyyMMddHHmmss", "HH:mm");
        String end = DateUtil.getaddTime(startTime, Integer.valueOf(duration), "HH:mm");
        mDuration.setText(start + "-" + end);
        if (isFree == 1) {
            mNotice.setVisibility(View.VISIBLE);
        } else {
            mNotice.setVisibility(View.GONE);
        }
        mGv.setAdapter(adapter);
        // Runs after setAdapter so the checks apply to this slot's cells.
        setItemsCheck(selectNum, true);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The listeners are registered again on every show so they capture this slot's position,
        // capacity and bean.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: selectedNum is "2" and 4 cells are checked, so i is 2. add receives 2
                // times price (or guarantee when type is 1) and 2, and lastCapacity drops by 2. An
                // equal count takes the else branch with i = 0.
                setItemsUnCheck(reserveNum, capacity);
                int reseve = getCheckedCount();
                String selected = list.get(position).selectedNum;
                int intselect = 0;
                if (!TextUtils.isEmpty(selected))
                    intselect = Integer.valueOf(selected);
                if (reseve > intselect) {
                    int i = reseve - intselect;
                    if (type == 1) {
                        addListener.add(i * Integer.valueOf(courseBean.guarantee), i);
                    } else {
                        addListener.add(i * Integer.valueOf(courseBean.price), i);
                    }
                    // lastCapacity is stored as a string, so it is parsed, adjusted and turned
                    // back into a string.
                    list.get(position).lastCapacity = (Integer.valueOf(list.get(position).lastCapacity) - i) + "";
                } else {
                    int i = intselect - reseve;
                    if (type == 1) {
                        minusListener.minus(i * Integer.valueOf(courseBean.guarantee), i);
                    } else {
                        minusListener.minus(i * Integer.valueOf(courseBean.price), i);
                    }
                    list.get(position).lastCapacity = (Integer.valueOf(list.get(position).lastCapacity) + i) + "";
                }
                list.get(position).selectedNum = String.valueOf(reseve);
                // Redraws the rows so the reserve label and the free-seat count show the new
                // values.
                notifyDataSetChanged();
                Log.i("setMulti", "checkedItemCount" + reseve);
                window.dismiss();
            }
        });
        mGv.setMyItem(new CheckGridView.MyItemClick() {
            @Override
            public boolean itemClick(View parent, int position, long id) {
                boolean i = false;
                // getChildAt takes an index among the visible children, so the adapter position is
                // shifted by the first visible position.
                SelectLocChoiceItem scv = (SelectLocChoiceItem) mGv.getChildAt(position - mGv.getFirstVisiblePosition());
                int count = getCheckedCount();
                // For a free slot with a seat already checked, tapping an unchecked cell returns
                // true and shows a toast. Tapping the checked cell, or any tap on a paid slot,
                // returns false.
                if (count >= 1 && isFree == 1) {
                    if (!scv.isChecked()) {
                        i = true;
                        Toast.makeText(context, "免费场地最多只能预定一个", Toast.LENGTH_LONG).show();
                    } else {
                        i = false;
                    }
                }
                return i;
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    public interface minusListener {
        /**
         * Receives the amount, which is the seat count times the integer unit price, followed by
         * the seat count.
         */
        void minus(int i, int j);
    }

    public interface addListener {
        void add(int i, int j);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < mGv.getCount(); i++) {
            if (mGv.isItemChecked(i)) {
                count++;
                Log.i("setMulti", "i" + i);
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_time, null);
            viewHolder = new ViewHolder();
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.price);
            viewHolder.mKongNum = (TextView) convertView.findViewById(R.id.kong_num);
            viewHolder.mNum = (TextView) convertView.findViewById(R.id.num);
            viewHolder.mAdd = (ImageView) convertView.findViewById(R.id.add);
            viewHolder.mMinus = (ImageView) convertView.findViewById(R.id.minus);
            viewHolder.mReserve = (TextView) convertView.findViewById(R.id.reserve);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CourseBean bean = list.get(position);
        // The counter text is reset to "0" on every bind; nothing else in the adapter writes it.
        viewHolder.mNum.setText("0");
        PrLoger.i("SelectTimeAdapter", "startTime" + bean.startTime + "duration" + bean.duration);
        String start = DateUtil.getCustomDate(bean.startTime, "yyyyMMddHHmmss", "HH:mm");
        String end = DateUtil.getaddTime(bean.startTime, Integer.valueOf(bean.duration), "HH:mm");
        PrLoger.i("SelectTimeAdapter", "end2" + end);
        viewHolder.mTime.setText(start + "-" + end);
        if (type == 1) {//保证金
            viewHolder.mPrice.setText("保证金:￥" + FormateDataUtile.getTwoPointPrice(bean.guarantee));
        } else if (type == 2) {
            // Member rows of type 2 lose the add, minus and reserve actions, and their buttons get
            // the disabled images.
            if (isVip == 1) {
                viewHolder.mReserve.setClickable(false);
                viewHolder.mAdd.setClickable(false);
                viewHolder.mAdd.setOnClickListener(null);
                viewHolder.mMinus.setClickable(false);
                viewHolder.mMinus.setOnClickListener(null);
                viewHolder.mAdd.setImageResource(R.drawable.add_button_disable);
                viewHolder.mMinus.setImageResource(R.drawable.minus_button_disable);
                viewHolder.mPrice.setText("￥" + FormateDataUtile.getTwoPointPrice(bean.price));
            } else {
                viewHolder.mReserve.setClickable(true);
                viewHolder.mAdd.setClickable(true);
                viewHolder.mMinus.setClickable(true);
                viewHolder.mAdd.setImageResource(R.drawable.add_button);
                viewHolder.mMinus.setImageResource(R.drawable.minus_button);
                viewHolder.mPrice.setText("￥" + FormateDataUtile.getTwoPointPrice(bean.price));
            }
        } else if (type == 3) {
            viewHolder.mPrice.setText("￥" + FormateDataUtile.getTwoPointPrice(bean.price));
        }
        // This runs after the type branches, so free slots always end up showing the guarantee
        // text.
        if (isFree == 1) {//免费
            viewHolder.mPrice.setText("保证金:￥" + FormateDataUtile.getTwoPointPrice(bean.guarantee));
        }
        kongNum = Integer.valueOf(bean.lastCapacity);
        viewHolder.mKongNum.setText(String.valueOf(kongNum));

        String selected = bean.selectedNum;
        // The count appears in the label only when selectedNum is neither empty nor "0".
        if (!"0".equals(selected) && !TextUtils.isEmpty(selected)) {
            viewHolder.mReserve.setText("预订(" + selected + ")");
        } else {
            viewHolder.mReserve.setText("预订");
        }

        viewHolder.mReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read again at click time so the popup sees the selectedNum written
                // by an earlier confirm. capacity and reserveCount must be numeric strings.
                CourseBean bean = list.get(position);
                int capacity = Integer.valueOf(bean.capacity);
                String selected = bean.selectedNum;
                int selectNum = 0;
                if (!TextUtils.isEmpty(selected))
                    selectNum = Integer.valueOf(selected);
                int reserveNum = Integer.valueOf(bean.reserveCount);
                String startTime = bean.startTime;
                String duration = bean.duration;
                showWindow(position, capacity, selectNum, reserveNum, startTime, duration, bean, name);
            }
        });
        // setOnClickListener makes a view clickable again, so member rows of type 2 must be
        // disabled once more after the listener is set.
        if (type == 2 && isVip == 1) {
            viewHolder.mReserve.setClickable(false);
        }

        return convertView;
    }

    public void setData(List<CourseBean> list) {
        this.list = list;
    }

    static class ViewHolder {
        public TextView mTime;
        public TextView mPrice;
        public TextView mKongNum;
        public TextView mReserve;
        public ImageView mMinus;
        public ImageView mAdd;
        public TextView mNum;
    }
}
