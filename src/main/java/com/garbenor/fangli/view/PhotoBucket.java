/*
 * Groups photo items under a bucket name with a separate count field.
 */
package com.garbenor.fangli.view;

import java.util.List;

public class PhotoBucket {
	/**
	 * Not kept in step with imageList by this class.
	 */
	public int count = 0;

	public String bucketName;

	public List<PhotoItem> imageList;
}
