/*
 * Response model for a step's comments. getListData and getDatas return the same datas list of
 * Comment, null until set.
 */
package com.ixdetia.android.gsonmodel;

import java.util.List;

/**
 * 步骤里的评论JSON解析类
 *
 */
public class StepCommentListGsonModel extends BaseModel{

    private  List<Comment> datas;


    @Override
    public List<Comment> getListData() {
        return this.datas;
    }

    public List<Comment> getDatas() {
        return datas;
    }


    public void setDatas(List<Comment> datas) {
        this.datas = datas;
    }
}
