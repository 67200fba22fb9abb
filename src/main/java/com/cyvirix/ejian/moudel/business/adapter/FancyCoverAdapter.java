/*
 * Supplies venue cards to a cover-flow carousel from the list given to setData, which must be set
 * before the carousel asks for a count or items. getCoverFlowItem reuses an earlier card or builds
 * one sized from the screen. It then binds the venue at that position: name, picture, a rotating
 * logo, project names, address, distance and ticket badge. The call and map listeners read the
 * list again when tapped.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MapActivity;
import com.cyvirix.ejian.entity.Resourcebean;
import com.cyvirix.ejian.moudel.base.view.coverflow.FancyCoverFlow;
import com.cyvirix.ejian.moudel.base.view.coverflow.FancyCoverFlowAdapter;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.List;

public class FancyCoverAdapter extends FancyCoverFlowAdapter {

    List<VenueListItemProviderList> datas;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public VenueListItemProviderList getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(final int index, View reuseableView, final ViewGroup viewGroup) {
        CoverItemView customView = null;

        if (reuseableView != null) {
            // The cast relies on the carousel handing back only views that this method created.
            customView = (CoverItemView) reuseableView;
        } else {

            customView = new CoverItemView(viewGroup.getContext());
            // Integer arithmetic multiplies before dividing: on a 1080 by 1920 screen the card is
            // 1080*31/40 = 837 pixels wide and 1920*33/50 = 1267 pixels tall.
            customView.setLayoutParams(new FancyCoverFlow.LayoutParams(CommonUtils.getScreenWidth(viewGroup.getContext())*31/40, CommonUtils.getScreenHeight(viewGroup.getContext())*33/50));

        }

        if (index == 9) {// slot 9: hide the venue details
            // Only visibility changes here; the name, background, logo and any earlier click
            // listeners stay as this view last had them.
            customView.getProjectTv().setVisibility(View.GONE);
            customView.getLocTv().setVisibility(View.GONE);
            customView.getmDistTv().setVisibility(View.GONE);
            customView.getmIsJuan().setVisibility(View.GONE);
            customView.getViewById().setVisibility(View.GONE);

        } else {
            final VenueListItemProviderList venueItem = datas.get(index);
            customView.getNameTv().setText(venueItem.name);//场馆名字
            ImageLoader imageLoader = new ImageLoader(viewGroup.getContext(), null);
            // An empty or null icon address skips the loader entirely; otherwise the same default
            // drawable is passed to the loader alongside the image view.
            if (TextUtils.isEmpty(venueItem.icon)) {
                customView.getIvBg().setImageResource(R.drawable.default_home);//没有图片，给一张一样的默认图
            } else {
                imageLoader.displayImage(venueItem.icon, customView.getIvBg(), 0, R.drawable.default_home);
            }

            // The position picks logos 1 through 9 in turn: index 0 gives home_logo1, index 8
            // gives home_logo9, and index 10 wraps to 10 % 9 + 1 = 2.
            int logoId = index % 9 + 1; //从1开始

            // The drawable is found by name at run time, so home_logo1 to home_logo9 must exist in
            // this package; getIdentifier returns 0 when one is absent.
            int logo = viewGroup.getContext().getResources().getIdentifier("home_logo" + logoId, "drawable", viewGroup.getContext().getPackageName());
            customView.getmLogo().setImageResource(logo);
            List<Resourcebean> resourceList = venueItem.resourceList;
            String name = getProjectNames(resourceList);
            customView.getProjectTv().setText(name);


            customView.getLocTv().setText(venueItem.addr);
            customView.getmDistTv().setText(FormateDataUtile.getMyDistict(venueItem.distance));
            // Visibility is set back explicitly because a reused card may have been hidden by the
            // branch above.
            customView.getProjectTv().setVisibility(View.VISIBLE);
            customView.getLocTv().setVisibility(View.VISIBLE);
            customView.getmDistTv().setVisibility(View.VISIBLE);
            customView.getViewById().setVisibility(View.VISIBLE);
            if(venueItem.batchId==null||"".equals(venueItem.batchId)){
                customView.getmIsJuan().setVisibility(View.GONE);
            }else{
                customView.getmIsJuan().setVisibility(View.VISIBLE);
            }

            // The listener captures index and reads the list at tap time, logs a Home_Call event,
            // then dials or shows a toast when the number is empty.
            customView.getmHomeCall().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UMengUtils.onEvent(viewGroup.getContext(), "Home_Call");
                    VenueListItemProviderList vl=datas.get(index);
                    if(vl!=null){
                        if (TextUtils.isEmpty(vl.linkNumber)) {
                            Toast.makeText(viewGroup.getContext(), "暂无号码", Toast.LENGTH_SHORT).show();
                        } else {
                            CommonUtils.call(viewGroup.getContext(), vl.linkNumber);
                        }
                    }
                }
            });

            customView.getmHomeMap().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (datas != null) {
                        UMengUtils.onEvent(viewGroup.getContext(), "Home_Map");
                        // The whole venue goes to MapActivity under the "venue" key, so its type
                        // must be Serializable or Parcelable for putExtra to accept it.
                        Intent intent = new Intent(viewGroup.getContext(), MapActivity.class);
                        intent.putExtra("venue", datas.get(index));
                        viewGroup.getContext().startActivity(intent);
                    }

                }
            });
        }

        return customView;
    }

    public void setData(List<VenueListItemProviderList> datas) {
        this.datas = datas;
    }

    /**
     * Joins at most the first three resource names, each followed by two spaces. For example, five
     * resources A to E give "A  B  C  ", and an empty list gives "". The list must not be null.
     */
    private String getProjectNames(List<Resourcebean> resourceList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < resourceList.size(); i++) {
            if (i < 3) {
                sb.append(resourceList.get(i).resourceName + "  ");
            }
        }
        return sb.toString();
    }

}
