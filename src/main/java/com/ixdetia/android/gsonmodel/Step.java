/*
 * Data holder for one step of a share: its number, id, text and image, the share's name and
 * creator uid, and its comments with a comment count. It extends BaseModel and also implements
 * AutoBaseAdapterBean, so it can be both a response and a list item.
 */
package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

import java.io.Serializable;
import java.util.List;

public class Step extends BaseModel implements AutoBaseAdapterBean, Serializable {

    private int shareCreatorUid;
    /**
     * Separate from stepId; nothing here links it to a position in a list.
     */
    private int stepNum;
    private int stepId;
    private String stepContent;
    /**
     * The top-level Image class.
     */
    private Image stepImg;
    private String shareName;
    private List<Comment> commentList;
    /**
     * Stored apart from commentList, not derived from its size, so the two can differ.
     */
    private int commentCount;


    public Step() {

    }


    /**
     * Other fields keep their defaults: 0 for ints, and null for the strings, the image and the
     * comment list.
     */
    public Step(int stepId) {
        this.stepId = stepId;
    }


    public int getCommentCount() {
        return commentCount;
    }


    public List<Comment> getCommentList() {
        return commentList;
    }


    public int getShareCreatorUid() {
        return shareCreatorUid;
    }


    public String getShareName() {
        return shareName;
    }


    public String getStepContent() {
        return stepContent;
    }


    public int getStepId() {
        return stepId;
    }


    public Image getStepImg() {
        return stepImg;
    }


    public int getStepNum() {
        return stepNum;
    }


    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }


    public void setShareCreatorUid(int shareCreatorUid) {
        this.shareCreatorUid = shareCreatorUid;
    }


    public void setShareName(String shareName) {
        this.shareName = shareName;
    }


    public void setStepContent(String stepContent) {
        this.stepContent = stepContent;
    }


    public void setStepId(int stepId) {
        this.stepId = stepId;
    }


    public void setStepImg(Image stepImg) {
        this.stepImg = stepImg;
    }


    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}
