// Stand-in for Vitamio's entry point. The stand-in player needs no native libraries to unpack.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	public static boolean isInitialized(Context context) {
		return true;
	}
}
