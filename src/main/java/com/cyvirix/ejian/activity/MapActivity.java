/*
 * Opens a map screen for a venue: it reads venue objects from the intent extras and the user's
 * coordinates from preferences, then places a new SearchResultMapFragment in R.id.test_place. The
 * public getters return the values stored by the last intitView call. A later intent reloads all
 * of them and swaps in a fresh fragment. Any result from an activity started here is passed back
 * to the caller, and this screen then closes.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.GetResourceEnitydata;
import com.cyvirix.ejian.entity.VenueInfodata;
import com.cyvirix.ejian.fragment.SearchResultMapFragment;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.UMengUtils;

public class MapActivity extends BaseActivity {

	/**
	 * Returns null when the last intent did not carry the "venue" extra, and the same holds for
	 * the other two extra-backed getters.
	 */
	public VenueListItemProviderList getVenue() {
		return venue;
	}
	public VenueInfodata getVenueInfodata() {
		return venueinfo;
	}

	public GetResourceEnitydata getresoureinfodate() {
		return resourseinfo;
	}

	public String getxPos() {
		return xPos;
	}
	
	public String getyPos() {
		return yPos;
	}


	private VenueListItemProviderList venue;
	private VenueInfodata venueinfo;
	private GetResourceEnitydata resourseinfo;
	private String xPos, yPos;

	private void intitView(Intent intent) {
		if (intent != null) {
			venue = (VenueListItemProviderList) intent.getSerializableExtra("venue");
			venueinfo = (VenueInfodata) intent.getSerializableExtra("venueInfo");
			resourseinfo = (GetResourceEnitydata) intent.getSerializableExtra("resourceInfo");
			// The preference default is "0.0", and the checks below also turn a stored empty
			// string into "0.0".
			xPos = PrefUtil.getStringPref(MapActivity.this, "kkk", "0.0", false);
			yPos = PrefUtil.getStringPref(MapActivity.this, "l", "0.0", false);
			if("".equals(xPos)){
				xPos="0.0";
			}
			if("".equals(yPos)){
				yPos="0.0";
			}
			// The fields are filled before the fragment is created, and replace drops any map
			// fragment added by an earlier intent.
			android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			SearchResultMapFragment mapFragment = new SearchResultMapFragment();
			transaction.replace(R.id.test_place, mapFragment);
			transaction.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_datumap);
		intitView(this.getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intitView(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the child's result code and data straight back to whoever opened the map, then
		// closes it.
		setResult(resultCode, data);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onActivityPause(this);
		UMengUtils.onPageEnd("page_shopmap");
	}

	@Override
	protected void onResume() {
		super.onResume();
 		UMengUtils.onActivityResume(this);
		UMengUtils.onPageStart("page_shopmap");
	}

}
