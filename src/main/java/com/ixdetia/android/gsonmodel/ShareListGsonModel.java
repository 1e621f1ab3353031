/*
 * Response model for a share list. getListData returns the public datas list of Share items, and
 * object carries buyListKeepCount and shareCollectedCount. Its nested Image hides the package's
 * Image inside this class, so Share.shareConverImg uses the nested one.
 */
package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

import java.util.List;

/**
 * 分享列表
 */
public class ShareListGsonModel extends BaseModel{

    public List<Share> datas;
    public UserSimpleInfo object;


    @Override
    public List<Share> getListData() {
        return this.datas;
    }

public static class Share implements AutoBaseAdapterBean {

    public int shareId;
    public String shareName;
    public Image shareConverImg;
    public long createDate;
    public User user;
}

public static class Image {

    public String imageId;
    public int width;
    public int height;
    public String type;
    public String mainColor;
    public String size;
}

public static class UserSimpleInfo {

    public int buyListKeepCount;
    public int shareCollectedCount;
}
}
