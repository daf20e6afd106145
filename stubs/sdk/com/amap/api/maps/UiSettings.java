// Stand-in for AMap's UiSettings: the map's on-screen controls.
package com.amap.api.maps;

public final class UiSettings {
	boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
