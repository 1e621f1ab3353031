/*
 * Data holder for one comment: its id, text, author, a parent comment id and a creation time. It
 * also has a public position field with no getter or setter.
 */
package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

/**
 * 评论相关
 */
public class Comment implements AutoBaseAdapterBean {

    private int cid;
    private String content;
    private User user;
    private int parentCommentId;
    /**
     * A raw long, unlike the Date createDate in ShareDetailGsonModel.
     */
    private long createDate;


    /**
     * 评论的位置索引
     */
    public int position;


    public int getCid() {
        return cid;
    }


    public String getContent() {
        return content;
    }


    public long getCreateDate() {
        return createDate;
    }


    public int getParentCommentId() {
        return parentCommentId;
    }


    public User getUser() {
        return user;
    }


    public void setCid(int cid) {
        this.cid = cid;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }


    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }


    public void setUser(User user) {
        this.user = user;
    }


    @Override
    public String toString() {
        // Prints every field except position. The user prints through User.toString, or as null.
        return "Comment{" +
                "cid=" + cid +
                ", content='" + content + '\'' +
                ", user=" + user +
                ", parentCommentId=" + parentCommentId +
                ", createDate=" + createDate +
                '}';
    }
}
