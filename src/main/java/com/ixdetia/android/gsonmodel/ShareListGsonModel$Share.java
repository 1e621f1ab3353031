package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

public class ShareListGsonModel$Share implements AutoBaseAdapterBean {

    public int shareId;
    public String shareName;
    public ShareListGsonModel$Image shareConverImg;
    /**
     * createDate is a long, unlike ShareDetailGsonModel, which uses a Date.
     */
    public long createDate;
    public User user;
}
