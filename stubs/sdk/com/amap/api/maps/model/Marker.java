// Stand-in for AMap's Marker: a marker on the map.
package com.amap.api.maps.model;

public final class Marker {
	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
