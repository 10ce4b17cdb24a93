/*
 * Shows a 2D AMap map in one of two modes chosen by intent extras. With a "collegeName" extra it
 * drops one marker at the given "lat"/"lng" and zooms to level 6. Otherwise it adds a marker for
 * each SchoolInfo in the serialized "allColleges" list, centres on lat/lng at zoom 5, and opens
 * SchoolDetail when a marker is tapped. onCreate hands the MapView its saved state before initView
 * reads the map, and each lifecycle callback is passed on to the MapView.
 */
package com.ixvera.yangyu.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.SchoolInfo;

import java.util.List;

public class AMapDetail extends BaseActivity {

	private MapView mapView;
	private AMap aMap;

	@Override
	protected void initView() {
		TextView tvTitle = getViewById(R.id.btn_back);
		Button btnSure = getViewById(R.id.btn_complete);
		tvTitle.setText("地图详情");		
		btnSure.setVisibility(View.GONE);
		// aMap starts null, so this guard adds markers only on the first initView call.
		if (aMap == null) {
			aMap = mapView.getMap();
			// Missing coordinates default to -1, so the camera centres on (-1, -1) if the caller
			// omits them.
			Double lat = getIntent().getDoubleExtra("lat", -1);
			Double lng = getIntent().getDoubleExtra("lng", -1);
			String collegeName = getIntent().getStringExtra("collegeName");
			if(collegeName != null){
				aMap.addMarker(createMarkerOption(collegeName, new LatLng(lat, lng)));
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(lat, lng), 6));
			}else{
				@SuppressWarnings("unchecked")
				List<SchoolInfo> allColleges = (List<SchoolInfo>) getIntent().getSerializableExtra("allColleges");
				for (int i = 0; allColleges != null && i < allColleges.size(); i++) {
					aMap.addMarker(createMarkerOption(allColleges.get(i).getNameCn(), new LatLng(allColleges.get(i).getLat(), allColleges.get(i).getLng())));
				}
				aMap.setOnMarkerClickListener(new SchoolMarkerClickListener(this, allColleges));
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(lat, lng), 5));
				
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_detail);
		// The MapView must get onCreate with the saved state before initView calls getMap on it.
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	/**
	 * Maps a tapped marker back to a school by comparing the marker title with each school's
	 * Chinese name, which is the title the markers were created with.
	 */
	class SchoolMarkerClickListener implements AMap.OnMarkerClickListener{
		
		private List<SchoolInfo> schools;
		private Context context;
		
		public SchoolMarkerClickListener(Context context, List<SchoolInfo> schools){
			this.context = context;
			this.schools = schools;
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			String markerTitle = marker.getTitle();
			// Every school whose name equals the title starts its own SchoolDetail, so duplicate
			// names open several screens. Returning true marks the tap as consumed.
			for (int i = 0; i < schools.size(); i++) {
				if(TextUtils.equals(markerTitle, schools.get(i).getNameCn())){
					Bundle args = new Bundle();
					args.putSerializable("SCHOOLINFO", schools.get(i));
					Intent in = new Intent(context, SchoolDetail.class);
					in.putExtras(args);
					context.startActivity(in);
				}
			}
			return true;
		}
		
	}

}
