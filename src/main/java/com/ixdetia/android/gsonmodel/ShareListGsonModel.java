package com.ixdetia.android.gsonmodel;

import java.util.List;

/**
 * 分享列表
 */
public class ShareListGsonModel extends BaseModel{

    /**
     * The fields are public so that JSON can fill them directly. The page list is datas, and
     * object holds the user counts.
     */
    public List<ShareListGsonModel$Share> datas;
    public ShareListGsonModel$UserSimpleInfo object;


    @Override
    public List<ShareListGsonModel$Share> getListData() {
        return this.datas;
    }

}
