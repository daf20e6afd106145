package com.garbenor.util;

import java.util.ArrayList;
import java.util.List;

/** Pictures already chosen for the post being edited; the album grid counts them against its limit. */
public class SelectedImages {
	public static List images = new ArrayList();
}
