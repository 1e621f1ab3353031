/*
 * Response model holding bake types and questions. It uses Question.BakeType rather than the
 * top-level BakeType, and leaves getListData returning null.
 */
package com.ixdetia.android.gsonmodel;

import java.util.List;

/**
 * 问题分享的主页后台返回JSON
 *
 */
public class QuestionMainModel extends BaseModel {

    private List<Question.BakeType> bakeTypes;
    private List<Question> qList;


    public List<Question.BakeType> getBakeTypes() {
        return bakeTypes;
    }


    public List<Question> getqList() {
        return qList;
    }


    public void setBakeTypes(List<Question.BakeType> bakeTypes) {
        this.bakeTypes = bakeTypes;
    }


    public void setqList(List<Question> qList) {
        this.qList = qList;
    }
}
