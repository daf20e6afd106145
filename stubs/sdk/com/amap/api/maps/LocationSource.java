// Stand-in for AMap's LocationSource: what feeds the map's my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
