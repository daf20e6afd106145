// Stand-in for afinal's BitmapDisplayConfig: the size a bitmap is loaded at.
package net.tsz.afinal.bitmap.core;

public class BitmapDisplayConfig {
	public int width, height;
}
