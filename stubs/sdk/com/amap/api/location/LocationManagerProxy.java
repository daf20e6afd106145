// Stand-in for AMap's LocationManagerProxy: hands "lbs" requests on to the system network location
// provider, so a device with no fix reports none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;

public class LocationManagerProxy {
	private static LocationManagerProxy instance;
	private final LocationManager manager;
	private final HashMap<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy(context);
		}
		return instance;
	}

	/**
	 * The provider argument is ignored in this stub, and updates always come from the system
	 * network provider, unlike AMap, which uses the provider named; a request the system refuses
	 * is dropped silently.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener wrapper = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		try {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, wrapper, Looper.getMainLooper());
			listeners.put(listener, wrapper);
		} catch (RuntimeException e) {
			// no network location provider on this device: no fix will come
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener wrapper = listeners.remove(listener);
		if (wrapper != null) {
			manager.removeUpdates(wrapper);
		}
	}

	public AMapLocation getLastKnownLocation(String provider) {
		Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return location == null ? null : new AMapLocation(location);
	}
}
