package com.ixdetia.photopicker;

import java.util.ArrayList;

/**
 * One album (MediaStore bucket): its name, image count, cover and the images collected so far.
 */
class ImageBucket {

    long id;

    String name;

    int count;

    /** Number of this bucket's images that are checked, shown as "已选N张" on the album cell. */
    int checkedCount;

    private ItemImageInfo cover;

    private final ArrayList<ItemImageInfo> images = new ArrayList<ItemImageInfo>();

    void setCover(ItemImageInfo cover) {
        this.cover = cover;
    }

    ItemImageInfo getCover() {
        return cover;
    }

    void addImage(ItemImageInfo info) {
        images.add(info);
    }

    ItemImageInfo getImage(int index) {
        return images.get(index);
    }

    int getImageCount() {
        return images.size();
    }

    /**
     * Returns null when no image with this id has been added.
     */
    ItemImageInfo findImageById(long imageId) {
        for (ItemImageInfo info : images) {
            if (info.imageId == imageId) {
                return info;
            }
        }
        return null;
    }

}
