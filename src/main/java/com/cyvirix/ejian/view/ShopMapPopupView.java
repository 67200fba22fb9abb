/*
 * Renders a popup card for a venue on a map with a name, an address, a circular icon and an action
 * button. Child views are resolved in onFinishInflate, so the two data setters only work on an
 * inflated instance. setShopData and setShopresourceData each take a different venue type, fill in
 * the texts, hide the address when it is empty, and start an image load through ImageLoaderHelper.
 * Before a new load they cancel one still running, so an older image cannot replace the new one.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.VenueInfodata;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ShopMapPopupView extends RelativeLayout implements View.OnClickListener {

    private OnRobVoucherClickListener voucherListener;
    private TextView mShopName;
    private TextView mShopAddress;
    private ImageView mIconView;
    private TextView mShopBtn;
    private AsyncTask<String, Void, Bitmap> imageLoadingTask;
    private VenueListItemProviderList mTableInfo;
    private boolean isRobMode = false;
    private VenueInfodata ShopCourser;
    Context context;
    public ShopMapPopupView(Context context) {
        super(context);
        this.context=context;
    }

    public ShopMapPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMapPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        mShopName = (TextView) findViewById(R.id.id_shopmap_pop_shop_name);
        mShopAddress = (TextView) findViewById(R.id.id_shopmap_pop_address);
        // The layout must hold a CircleImageView at this id, or the cast throws.
        mIconView = (CircleImageView) findViewById(R.id.id_shopmap_pop_img);
        mShopBtn = (TextView) findViewById(R.id.id_shopmap_pop_btn);
        findViewById(R.id.id_shopmap_pop_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinishInflate() {
        initView();
        super.onFinishInflate();
    }

    public void setRobVoucherListener(OnRobVoucherClickListener listener) {
        this.voucherListener = listener;
    }

    public void setRobVoucherStatus(String status) {
    }

    public void setShopData(VenueListItemProviderList shopInfo, boolean isRobMode) {
        mTableInfo = shopInfo;
        this.isRobMode = isRobMode;

        // shopInfo must be non-null, or this line throws.
        mShopName.setText(mTableInfo.name);
        String address = mTableInfo.addr;

        if (address != null && address.length() > 0) {
            mShopAddress.setText(address);
            mShopAddress.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the address line's space, so the card does not
            // change height from one venue to the next.
            mShopAddress.setVisibility(View.INVISIBLE);
        }

        String iconUrls = mTableInfo.icon;

        if (!TextUtils.isEmpty(iconUrls)) {
            List<String> iconUrlList = new ArrayList<String>();
            // 取第一张图片的值
            if (iconUrls != null) {
                // icon holds a bracketed list of quoted URLs and needs at least two characters, or
                // subSequence throws. The outer characters are dropped, and StringTokenizer treats
                // each quote and comma as a delimiter, so ["a.jpg","b.jpg"] becomes
                // "a.jpg","b.jpg" and then the tokens a.jpg and b.jpg. A URL that contains a comma
                // or quote is split at it.
                StringTokenizer st = new StringTokenizer(iconUrls.subSequence(1, iconUrls.length() - 1).toString(),
                        "\",\"");
                st.countTokens();
                while (st.hasMoreElements()) {
                    iconUrlList.add((String) st.nextElement());
                }
            }

            getResources().getDrawable(R.drawable.gs_s);
            // 取消前一个任务
            if (imageLoadingTask != null && imageLoadingTask.getStatus() == AsyncTask.Status.RUNNING) {
                imageLoadingTask.cancel(true);
            }
            View parent = ((View) mIconView.getParent());
            if (iconUrlList != null && !iconUrlList.isEmpty()) {
                // Only the first URL is loaded. If icon held nothing but separators, the list is
                // empty and an empty URL is passed instead.
                imageLoadingTask = ImageLoaderHelper.loadImageByUrlWithCache(iconUrlList.get(0), mIconView, parent, 3);
            } else {
                imageLoadingTask=ImageLoaderHelper.loadImageByUrlWithCache("", mIconView, parent, 3);
            }

        }

    }

    public void setShopresourceData(VenueInfodata shopInfo, boolean isRobMode) {
        ShopCourser = shopInfo;
        this.isRobMode = isRobMode;

        mShopName.setText(ShopCourser.name);
        // This variant hides the action button, while setShopData leaves the button's visibility
        // unchanged.
        mShopBtn.setVisibility(GONE);
        String address = ShopCourser.addr;

        if (address != null && address.length() > 0) {
            mShopAddress.setText(address);
            mShopAddress.setVisibility(View.VISIBLE);
        } else {
            mShopAddress.setVisibility(View.INVISIBLE);
        }

        // images is used as one URL as it stands, without the list parsing in setShopData; a null
        // value loads an empty URL.
        String iconUrlList = ShopCourser.images;

        getResources().getDrawable(R.drawable.gs_s);
        // 取消前一个任务
        if (imageLoadingTask != null && imageLoadingTask.getStatus() == AsyncTask.Status.RUNNING) {
            imageLoadingTask.cancel(true);
        }
        View parent = ((View) mIconView.getParent());
        if (iconUrlList != null) {
            imageLoadingTask = ImageLoaderHelper.loadImageByUrlWithCache(iconUrlList, mIconView, parent, 3);
        } else {
            imageLoadingTask=ImageLoaderHelper.loadImageByUrlWithCache("", mIconView, parent, 3);
        }
    }

    /**
     * Callback type for the action button, taking a venue id and a button status string, and
     * stored by setRobVoucherListener.
     */
    public interface OnRobVoucherClickListener {
        void onRobVoucherClick(String shopID, String btnStatus);
    }
}
