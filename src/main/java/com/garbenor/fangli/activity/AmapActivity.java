/*
 * Map screen with two modes, chosen by the static launch overloads: sending the user's own
 * position, or showing a given point. Static fields carry the launch arguments into onCreate,
 * because the Intent carries none, so a launch call must come first. The activity is both the AMap
 * location listener and the map's LocationSource. Each fix moves the map's location dot. In send
 * mode, each fix also redraws the marker and reveals the send button, which returns the last fix
 * with result code 22. Updates stop in onPause, deactivate and onDestroy.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import android.os.Environment;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.XLocationManager;
import com.garbenor.im.ui.BaseActivity;
import com.zalsaro.view.ToastUtils;

public class AmapActivity extends BaseActivity implements AMapLocationListener,LocationSource,AMap.InfoWindowAdapter {
	private AMap aMap;
	private MapView mapView;
	private AMapLocation mLocation;
	/**
	 * Static, so the mode set by the last launch call stays in effect until another launch call
	 * changes it.
	 */
	private static boolean sendMyPosition = true;
	private static Double lan; // 纬度
	private static Double lon; // 经度
	private static String address; // 地址
	private static String locationStr;//位置描述
	private TextView buttonTextView;
	
	public static Object object;


	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Starts as the shared proxy. deactivate and onDestroy set it to null, and activate then
	 * creates a fresh one.
	 */
	private LocationManagerProxy mAMapLocManager = XLocationManager.mAMapLocManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		if(sendMyPosition){
			// The send button stays invisible until the first non-null fix, so pressing it always
			// finds mLocation set.
			buttonTextView = (TextView) addTextButtonInTitleRight(R.string.send);
			buttonTextView.setVisibility(View.INVISIBLE);
		}
		
		// Updates start before the map is set up; in view mode, setUpMap's call to deactivate
		// removes them again.
		mAMapLocManager.requestLocationUpdates("lbs", 5000, 10, this);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		init();
	}
	
	public static void launch(Activity activity,Object object) {
		sendMyPosition = true;
		locationStr = CoreApplication.getInstance().getString(R.string.me);
		AmapActivity.object = object;
		Intent intent = new Intent(activity,AmapActivity.class);
		// The screen opens only when external storage is mounted; otherwise a toast is shown and
		// no activity starts.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			activity.startActivity(intent);
		}else{
			ToastUtils.showToast(R.string.toast_nosdcard);
		}
	}

	/**
	 * @param activity
	 * @param lan    纬度
	 * @param lon    经度
	 * @param name   位置描述
	 * @param locDesc  地址
	 */
	public static void launch(Activity activity,double lan,double lon,String name, String locDesc) {
		// View mode: the given point and texts are stored for setUpMap and the marker.
		sendMyPosition = false;
		AmapActivity.lan = lan;
		AmapActivity.lon = lon;
		locationStr = name;
		AmapActivity.address = locDesc;
		Intent intent = new Intent(activity, AmapActivity.class);
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			activity.startActivity(intent);
		} else {
			ToastUtils.showToast(R.string.toast_nosdcard);
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig ba) {
		super.onInitAttribute(ba);
		ba.showBackButton = true;
		ba.layoutId = R.layout.activity_map;
		ba.showTitleBar = true;
		ba.titleTextId = R.string.tab_chat_map_title;
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		// The fix is both pushed as an event and returned in the "data" extra under result code
		// 22.
		mEventManager.pushEvent(EventCodes.LocateActivityDestoryed, mLocation);
		Intent intent = new Intent();
		intent.putExtra("data",mLocation);
		setResult(22,intent);
		finish();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(sendMyPosition);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		
		aMap.setInfoWindowAdapter(this);
		
		// View mode shows a fixed marker, stops live updates, and animates the camera to the given
		// point at zoom 18.
		if (!sendMyPosition) {
			addMarkersToMap(lan, lon);
			deactivate();
			changeCamera(
					CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lan, lon), 18, 0, 30)), null, true);
		}
	}

	public static Bitmap getViewBitmap(View v) {

		// Measuring with UNSPECIFIED lets the inflated view take its natural size, which it is
		// then laid out at and drawn into its drawing cache.
		v.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
	
	public static String getLocationDesc(AMapLocation l){
		String result = "";
		Bundle locBundle = l.getExtras();
        if(locBundle != null)
        	result = locBundle.getString("desc").replaceAll(" ", "");
        return result;
	}

	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback, boolean anim) {
		if (anim) {
			// Animated moves take 1000 ms; otherwise the camera jumps.
			aMap.animateCamera(update, 1000, callback);
		} else {
			aMap.moveCamera(update);
		}

	}

	/**
	 * 在地图添加一个marker
	 */
	private void addMarkersToMap(double latitude, double longtitude) {
		// Clearing first keeps at most one marker on the map.
		aMap.clear();
		if(!sendMyPosition){
			aMap.addMarker(new MarkerOptions()
			.position(new LatLng(latitude, longtitude))
			.icon(BitmapDescriptorFactory.fromBitmap(
					getViewBitmap(getView(locationStr+getString(R.string.map_position) ,address)))));
		} else{
			aMap.addMarker(new MarkerOptions()
			.position(new LatLng(latitude, longtitude))
			.icon(BitmapDescriptorFactory.fromBitmap(
					getViewBitmap(getView(locationStr+getString(R.string.map_position) ,getLocationDesc(mLocation))))));
		}
		
	}

	public View getView(String title, String text) {
		View view = getLayoutInflater().inflate(R.layout.marker, null);
		TextView text_title = (TextView) view.findViewById(R.id.marker_title);
		TextView text_text = (TextView) view.findViewById(R.id.marker_text);
		text_title.setText(title);
		text_text.setText(text);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Updates stop on pause and are not restarted in onResume. They come back only if the map
		// calls activate, which finds the manager null and requests again.
		deactivate();
		if (mAMapLocManager!= null) {
			mAMapLocManager.removeUpdates(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
		}
		// Setting this to null makes any later activate build a new proxy instead of reusing one
		// whose updates were removed.
		mAMapLocManager = null;
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (mListener != null) {
            // The map's listener gets every fix, even null, before the null check below.
            mListener.onLocationChanged(location);// 显示系统小蓝点
        }
        if (location != null) {
        	mLocation = location;
        	if(sendMyPosition){
        		addMarkersToMap(location.getLatitude(), location.getLongitude());
        		if (buttonTextView != null) {
        			buttonTextView.setVisibility(View.VISIBLE);
                }
        	}
        }
        
	}
	
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // After onCreate the manager is already set and requesting updates, so this path only
        // stores the listener. It requests again only after deactivate or onDestroy has set the
        // manager to null.
        if (mAMapLocManager == null) {
        	mAMapLocManager = LocationManagerProxy.getInstance(this);
            // 第一个参数是定位provider，第二个参数时间最短是5000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
        	mAMapLocManager.requestLocationUpdates("lbs",5000, 10, this);
        }
    }

    /**
    * 停止定位
    */
    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocManager != null) {
        	mAMapLocManager.removeUpdates(this);
            
        }
        // Setting this to null makes the next activate create and register a new proxy.
        mAMapLocManager = null;
    }

	@Override
	public View getInfoContents(Marker arg0) {
		return getView("ddd", "fdsaf");
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return getView("ddd", "fdsaf");
	}
}
