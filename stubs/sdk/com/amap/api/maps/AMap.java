// Stand-in for AMap's map controller. No map tiles can be had here: it keeps the camera, feeds the
// my-location layer from the LocationSource and shows each marker's icon in the middle of the view.
package com.amap.api.maps;

import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public final class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private CameraPosition camera;
	Location myLocation;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	/**
	 * The adapter is ignored in this stub, so no info window ever shows.
	 */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
	}

	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void clear() {
		view.removeAllViews();
	}

	/**
	 * Position is ignored in this stub: every icon is centred in the view, unlike AMap, which
	 * draws each marker at its LatLng.
	 */
	public Marker addMarker(MarkerOptions options) {
		ImageView icon = new ImageView(view.getContext());
		if (options.getIcon() != null) {
			icon.setImageBitmap(options.getIcon().getBitmap());
		}
		view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return new Marker(options);
	}
}
