package com.ixdetia.photopicker;

import java.io.Serializable;

/**
 * One gallery image; the picker returns the checked ones as an ArrayList under "data".
 */
public class ItemImageInfo implements Serializable {

    public long imageId;

    public String filePath;

    /** EXIF rotation in degrees, as text, e.g. "90". */
    public String orientation;

    public long size;

    /**
     * Set for the images the picker returns under "data".
     */
    public boolean isChecked;

}
