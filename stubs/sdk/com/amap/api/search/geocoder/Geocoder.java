// Stand-in for AMap's search Geocoder: the reverse-geocoding service can't be had here, so every
// lookup fails.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import java.io.IOException;
import java.util.List;

public class Geocoder {
	public Geocoder(Context context) {
	}

	public List<Address> getFromLocation(double latitude, double longitude, int maxResults, float radius) throws IOException {
		throw new IOException("AMap geocoding service is not available");
	}
}
