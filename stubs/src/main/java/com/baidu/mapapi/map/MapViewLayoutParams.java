// Stand-in for the Baidu map SDK: layout of a view placed on the map at a coordinate (bottom centre on the point).
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Places a child's bottom centre on a coordinate.
 */
public class MapViewLayoutParams extends FrameLayout.LayoutParams {
	public static final int WRAP_CONTENT = FrameLayout.LayoutParams.WRAP_CONTENT;

	public enum ELayoutMode {
		mapMode
	}

	final LatLng position;

	MapViewLayoutParams(int width, int height, LatLng position) {
		super(width, height, Gravity.NO_GRAVITY);
		this.position = position;
	}

	public static class Builder {
		private int width = WRAP_CONTENT, height = WRAP_CONTENT;
		private LatLng position;
		private ELayoutMode mode = ELayoutMode.mapMode;

		/**
		 * The mode is kept but never read; the position alone decides placement.
		 */
		public Builder layoutMode(ELayoutMode mode) {
			this.mode = mode;
			return this;
		}

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(width, height, position);
		}
	}
}
