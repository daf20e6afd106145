// Stand-in for Google Play services' GoogleApiClient. No Play services here: the client is built
// but never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	public static final class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
