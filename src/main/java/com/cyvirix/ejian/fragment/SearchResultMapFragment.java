/*
 * Shows one venue or resource on a Baidu map inside a MapActivity, with a popup that describes it.
 * onCreateView calls four setup steps in a fixed order: initView creates the MapView,
 * initMapController takes its BaiduMap and centres it, initAndStartLocationListener starts
 * periodic location fixes, and initOverlay adds the marker and click handling. Each step depends
 * on fields set by the earlier ones. The marker stores its data in a Bundle under "VenueInfodata"
 * or "resourseInfodata", and a marker click reads it back to choose which popup to show. The
 * lifecycle methods pause and resume the map and the location client, and onDestroyView releases
 * them along with both marker bitmaps.
 */
package com.cyvirix.ejian.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MapActivity;
import com.cyvirix.ejian.entity.VenueInfodata;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.ShopMapPopupView;
import com.cyvirix.ejian.view.VKNavigationBar;

public class SearchResultMapFragment extends AbstractFragment implements
		View.OnClickListener {

	private MapActivity mActivity;
	/**
	 * Taken from the activity in initView; when present it takes precedence over resourseInfo for
	 * the title, centre and marker.
	 */
	VenueListItemProviderList mVenue;
	private VenueInfodata resourseInfo;
	private VenueInfodata venueInfo;
	private TextView mTextView;
	private String nearShopListView;
	ShopMapPopupView mMapPopupView;
	MapView mMapView;
	private LocationClient mLocationClient;
	private BaiduMap mBaiduMap;
	Marker currentMarker;
	/**
	 * Icon given to a marker when it is deselected, and icon given when it is selected.
	 */
	BitmapDescriptor bitmapNormal, bitmapPressed;

	/**
	 * Both descriptors use the same drawable, so a selected marker looks like an unselected one.
	 * They are created when missing and recycled in onDestroyView.
	 */
	private void initBitmap() {
		if (bitmapNormal == null)
			bitmapNormal = BitmapDescriptorFactory
					.fromResource(R.drawable.map_marker_yellow);
		if (bitmapPressed == null)
			bitmapPressed = BitmapDescriptorFactory
					.fromResource(R.drawable.map_marker_yellow);
	}

	/**
	 * Must run first, because the later setup steps use mActivity, mVenue, resourseInfo and
	 * mMapView.
	 */
	private void initView(View parent) {
		mActivity = (MapActivity) getActivity();
		mVenue = mActivity.getVenue();
		resourseInfo = mActivity.getVenueInfodata();
		VKNavigationBar vkNavigationBar = (VKNavigationBar) parent
				.findViewById(R.id.map_vk_nav_bar);
		vkNavigationBar.setLeft(0, this);

		TextView textView = vkNavigationBar.getCenterView();
		textView.setSingleLine(true);
		if (mVenue != null) {
			// The venue's name wins over the resource's name, and a leading space is added to
			// either one.
			vkNavigationBar.setTitle(" " + mVenue.name, null);
		} else if (resourseInfo != null) {
			vkNavigationBar.setTitle(" " + resourseInfo.name, null);
		}

        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.overlookingGesturesEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.zoomControlsEnabled(false);
		// The MapView is built in code with overlooking, rotation and zoom controls disabled, then
		// added to the frame.
		mMapView = new MapView(mActivity,mapOptions);
		final FrameLayout llt;
		llt = (FrameLayout) parent.findViewById(R.id.map_view_llt);
		llt.addView(mMapView);
	}

	/**
	 * Keeps at most one popup by removing the previous one before inflating a new one.
	 */
	final void showInfoWindow(VenueListItemProviderList venueInfodata,
			LatLng latLng) {
		if (mMapPopupView != null) {
			mMapView.removeView(mMapPopupView);
		}

		mMapPopupView = (ShopMapPopupView) View.inflate(getActivity(),
				R.layout.map_collection_popview_layout, null);
		mMapPopupView.setShopData(venueInfodata, false);
		// Converts the marker's coordinate to screen pixels, shifts it vertically by the dp_n25
		// dimension, then converts it back. The popup is placed in map mode at that shifted
		// coordinate, so it stays offset from the marker as the map moves.
		final Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
		p.set(p.x,
				p.y - (int) getResources().getDimension(R.dimen.dp_n25));
		final LatLng point = mBaiduMap.getProjection().fromScreenLocation(p);
		final MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		builder.width(MapViewLayoutParams.WRAP_CONTENT);
		builder.height(MapViewLayoutParams.WRAP_CONTENT);
		builder.position(point);
		mMapView.addView(mMapPopupView, builder.build());

	}

	public void initAndStartLocationListener() {
		mLocationClient = new LocationClient(getActivity());
		mLocationClient.registerLocationListener(new MyLocationListener());

		// 定位相关参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		// bd09ll requests Baidu latitude and longitude, and a scan span of 60000 ms asks for a fix
		// about once a minute.
		option.setCoorType("bd09ll");
		option.setScanSpan(60000);

		mLocationClient.setLocOption(option);

		mLocationClient.start();
		// Asks for an immediate fix instead of waiting for the first periodic one.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}
	}

	public void initMapController() {
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// xpos is longitude and ypos is latitude, which is why LatLng takes them as (ypos, xpos).
		// A non-numeric value throws NumberFormatException, which the catch in onCreateView
		// handles, so the location and overlay steps are then skipped.
		double xpos = Double.parseDouble(mActivity.getxPos());
		double ypos = Double.parseDouble(mActivity.getyPos());

		if (mVenue != null) {
			xpos = Double.parseDouble(mVenue.xpos);
			ypos = Double.parseDouble(mVenue.ypos);
		} else if (resourseInfo != null) {
			xpos = Double.parseDouble(resourseInfo.xpos);
			ypos = Double.parseDouble(resourseInfo.ypos);
		}

		MyLocationData locData = new MyLocationData.Builder()
				.direction(100).latitude(ypos)
				.longitude(xpos).build();
		mBaiduMap.setMyLocationData(locData);
		mBaiduMap.setMyLocationEnabled(true);
		// Zoom level 21 centres the map closely on the venue.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom (new LatLng(ypos, xpos), 21);
        mBaiduMap.setMapStatus(u);

	}

	/**
	 * 实现定位回调
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				if (location != null) {
					setLocation(location);
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(getActivity(), e);
				e.printStackTrace();
			}
		}

	}

	/**
	 * Replaces the my-location point set in initMapController with the device's fix. It runs from
	 * the listener callback.
	 */
	public void setLocation(BDLocation location) {
		MyLocationData locData = new MyLocationData.Builder()
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
	}

	public void initOverlay() {
		initBitmap();
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				try {
					if (currentMarker != null){
						currentMarker.setIcon(bitmapNormal);
					}
					if(mMapPopupView!=null){
						mMapView.removeView(mMapPopupView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		mBaiduMap.setOnMarkerClickListener (new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker m) {
            	try {
            		if (currentMarker != null){
						currentMarker.setIcon(bitmapNormal);
            		}
            		// Only one marker stays selected: the previous one is reset before the tapped
            		// one takes the pressed icon.
            		m.setIcon(bitmapPressed);
            		currentMarker = m;
            		
                	Bundle args= m.getExtraInfo();
					VenueListItemProviderList venue = (VenueListItemProviderList) args.getSerializable("VenueInfodata");
					VenueInfodata  resourseInfodata = (VenueInfodata) args.getSerializable("resourseInfodata");
					final LatLng point  = m.getPosition();
					if(venue !=null){
						showInfoWindow(venue, point);
					}else {
						showresoureInfoWindow(resourseInfodata, point);
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(getActivity(), e);
					e.printStackTrace();
				}

                // Returning true consumes the tap.
                return true;
            }
        });
		if (mVenue != null) {
			final VenueInfodata venueInfodata;
			venueInfodata = venueInfo;
			final VenueListItemProviderList venue = mVenue;
			try {
				final double xpos = Double.parseDouble(mVenue.xpos);
				final double ypos = Double.parseDouble(mVenue.ypos);
				final LatLng point = new LatLng(ypos, xpos);
				// The marker starts selected and drawn above lower z-index overlays, but
				// currentMarker is not set, so the first tap on empty map leaves its icon
				// unchanged.
				MarkerOptions option = new MarkerOptions().position(point)
						.icon(bitmapPressed).zIndex(10);
				Bundle bundle = new Bundle(1);
				bundle.putSerializable("VenueInfodata", mVenue);   
				mBaiduMap.addOverlay(option).setExtraInfo(bundle);
				// The popup is shown 400 ms later on the UI thread, after onCreateView has already
				// returned.
				mMapView.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {

							showInfoWindow(mVenue,point);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 400);
			} catch (NumberFormatException e) {
				Tools.handleUnkonwnUIException(getActivity(), e);
				e.printStackTrace();
			}
		}else if (resourseInfo !=null) {
			final VenueInfodata resoureInfodata;
			resoureInfodata= resourseInfo;
			try {
				final double xpos = Double.parseDouble(resoureInfodata.xpos);
				final double ypos = Double.parseDouble(resoureInfodata.ypos);
				final LatLng point = new LatLng(ypos, xpos);
				MarkerOptions option = new MarkerOptions().position(point)
						.icon(bitmapPressed).zIndex(10);
				Bundle bundle = new Bundle(1);
				bundle.putSerializable("resourseInfodata", resoureInfodata);   
				mBaiduMap.addOverlay(option).setExtraInfo(bundle);
				mMapView.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {

							showresoureInfoWindow(resoureInfodata,point);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 400);
			} catch (NumberFormatException e) {
				Tools.handleUnkonwnUIException(getActivity(), e);
				e.printStackTrace();
			}
		}
	}
	
	protected void showresoureInfoWindow(VenueInfodata venueInfodata,
			LatLng latLng) {
		if (mMapPopupView != null) {
			mMapView.removeView(mMapPopupView);
		}
		mMapPopupView = (ShopMapPopupView) View.inflate(getActivity(),
				R.layout.map_collection_popview_layout, null);
		mMapPopupView.setShopresourceData(venueInfodata, false);
		final Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
		p.set(p.x, p.y - (int) getResources().getDimension(R.dimen.dp_n25));
		final LatLng point = mBaiduMap.getProjection().fromScreenLocation(p);
		final MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		builder.width(MapViewLayoutParams.WRAP_CONTENT);
		builder.height(MapViewLayoutParams.WRAP_CONTENT);
		builder.position(point);
		mMapView.addView(mMapPopupView, builder.build());
	}

	@Override
	public void onClick(View v) {
		// setLeft(0, this) in initView routes the navigation bar's left item here.
		switch (v.getId()) {
		case R.id.left_text:
			getActivity().finish();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.mapview_layout, container,
				false);
		try {
			initView(parent);
			initMapController();
			initAndStartLocationListener();
			initOverlay();
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(getActivity(), e);
			e.printStackTrace();
		}
		return parent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		try {
			if (mMapView != null) {
				mMapView.onDestroy();
			}
			// The client is stopped and dropped only if it is still running. After onPause has
			// stopped it, the field keeps its reference.
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
				mLocationClient = null;
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(getActivity(), e);
			e.printStackTrace();
		}

        // The descriptors are nulled after recycling, so a later initBitmap creates fresh ones.
        if (bitmapNormal != null) {
            bitmapNormal.recycle();
            bitmapNormal = null;
        }
        if (bitmapPressed != null) {
            bitmapPressed.recycle();
            bitmapPressed = null;
        }
		super.onDestroyView();
	}

	@Override
	public void onPause() {

		try {
			// The client is stopped here and started again in onResume.
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
			mMapView.onPause();
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(getActivity(), e);
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			if (mMapView != null) {
				mMapView.onResume();
			}
			// Restarts the client that onPause stopped. Before setup it is null, and nothing is
			// started.
			if (mLocationClient != null && !mLocationClient.isStarted()) {
				mLocationClient.start();
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(getActivity(), e);
			e.printStackTrace();
		}
		super.onResume();
	}

}
