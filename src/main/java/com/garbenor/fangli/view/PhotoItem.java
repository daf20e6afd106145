/*
 * Serializable record of one photo: two paths, an id and a selection flag, false by default.
 */
package com.garbenor.fangli.view;

import java.io.Serializable;

public class PhotoItem implements Serializable {

    public String imagePath;
    public String thumbnailPath;
    public String imageId;
    public boolean isSelected = false;

}
