// Stand-in for AMap's AMapLocation: a location fix (here one from the system location service).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}
}
