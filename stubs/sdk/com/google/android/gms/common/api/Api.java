// Stand-in for Google Play services' Api: names an API a client may use.
package com.google.android.gms.common.api;

public final class Api {
	public Api() {
	}
}
