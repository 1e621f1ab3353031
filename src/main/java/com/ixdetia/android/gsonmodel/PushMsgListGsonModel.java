/*
 * Response model wrapping a list of push messages. getListData and getDatas return the same datas
 * field, which is null until set.
 */
package com.ixdetia.android.gsonmodel;

import java.util.List;

/**
 * 推送消息列表
 */
public class PushMsgListGsonModel extends BaseModel {

    private List<PushMsg> datas;


    @Override
    public List<PushMsg> getListData() {
        return this.datas;
    }


    public List<PushMsg> getDatas() {
        return datas;
    }


    public void setDatas(List<PushMsg> datas) {
        this.datas = datas;
    }
}
