package com.ixdetia.android.gsonmodel;

/**
 * Flat copy of the image fields with public members.
 */
public class ShareListGsonModel$Image {

    public String imageId;
    public int width;
    public int height;
    public String type;
    public String mainColor;
    public String size;
}
