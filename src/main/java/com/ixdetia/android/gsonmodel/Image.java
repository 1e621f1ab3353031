/*
 * Data holder describing an image by id, width, height, type, main colour and size, where size is
 * a string rather than a number. User, Step and ShareDetailGsonModel use this class. Question and
 * ShareListGsonModel declare their own Image types instead.
 */
package com.ixdetia.android.gsonmodel;

public class Image {

    private String imageId;
    private int width;
    private int height;
    private String type;
    private String mainColor;
    private String size;


    public Image() {

    }


    /**
     * Width and height stay 0, and type, mainColor and size stay null.
     */
    public Image(String imageId) {
        this.imageId = imageId;
    }


    /**
     * Sets everything except type and size, which stay null.
     */
    public Image(String imageId, int width, int height, String mainColor) {
        this.imageId = imageId;
        this.width = width;
        this.height = height;
        this.mainColor = mainColor;
    }


    public int getHeight() {
        return height;
    }


    public String getImageId() {
        return imageId;
    }


    public String getMainColor() {
        return mainColor;
    }


    public String getSize() {
        return size;
    }


    public String getType() {
        return type;
    }


    public int getWidth() {
        return width;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public void setImageId(String imageId) {
        this.imageId = imageId;
    }


    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }


    public void setSize(String size) {
        this.size = size;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null string prints as
        // 'null' inside the quotes.
        return "Image{" +
                "imageId='" + imageId + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", type='" + type + '\'' +
                ", mainColor='" + mainColor + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
