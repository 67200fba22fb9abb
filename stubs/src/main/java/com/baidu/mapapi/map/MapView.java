// Stand-in for the Baidu map SDK: a plain map area drawing its markers and own location; views added with MapViewLayoutParams sit on their coordinate; a tap clicks a marker or the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Paints markers and the own-location dot over a plain background, places map-positioned children
 * bottom-centre on their point, and turns a tap into a marker or map click.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final BaiduMapOptions options;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		this.options = options;
		setBackgroundColor(0xFFEAE6DF);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.markers.clear();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof MapViewLayoutParams
					&& ((MapViewLayoutParams) child.getLayoutParams()).position != null) {
				Point p = map.getProjection().toScreenLocation(((MapViewLayoutParams) child.getLayoutParams()).position);
				int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
				child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker m : map.markers) {
			Point p = map.getProjection().toScreenLocation(m.getPosition());
			Bitmap b = m.icon == null ? null : m.icon.getBitmap(getResources());
			if (b != null) {
				canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), paint);
			} else {
				paint.setColor(Color.RED);
				canvas.drawCircle(p.x, p.y, 12, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocation != null) {
			Point p = map.getProjection().toScreenLocation(
					new com.baidu.mapapi.model.LatLng(map.myLocation.latitude, map.myLocation.longitude));
			paint.setColor(0xFF3385FF);
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the release acts; drags and pinches, which pan and zoom the SDK's map, do nothing
		// here.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			Marker hit = null;
			for (Marker m : map.markers) {
				Point p = map.getProjection().toScreenLocation(m.getPosition());
				Bitmap b = m.icon == null ? null : m.icon.getBitmap(getResources());
				int w = b == null ? 24 : b.getWidth(), h = b == null ? 24 : b.getHeight();
				if (Math.abs(ev.getX() - p.x) <= w / 2f && ev.getY() <= p.y + 12 && ev.getY() >= p.y - h
						&& (hit == null || m.zIndex >= hit.zIndex)) {
					hit = m;
				}
			}
			if (hit != null && map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick(hit);
			} else if (hit == null && map.mapClickListener != null) {
				map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(
						new Point((int) ev.getX(), (int) ev.getY())));
			}
		}
		return true;
	}
}
