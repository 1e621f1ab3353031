/*
 * Data holder for one push message: who triggered it and when, the receiving uid, the target
 * object id, its type, its id, a read flag and an action text. pushType is a plain int, and the
 * three PUSH_TYPE constants name the values 1, 2 and 3. As an AutoBaseAdapterBean it is the item
 * type of PushMsgListGsonModel.
 */
package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

/**
 * 推送消息相关
 */
public class PushMsg implements AutoBaseAdapterBean {

    /**
     * 推送类型--分享步骤
     */
    public final static int PUSH_TYPE_SHARE_STEP = 1;

    /**
     * 推送类型--问题分享
     */
    public final static int PUSH_TYPE_QUESTION = 2;

    /**
     * 推送类型--聊天消息
     */
    public final static int PUSH_TYPE_CHAT_MSG = 3;


    /**
     * 主动发起推送的用户UID
     */
    private int triggerUid;

    /**
     * 被推送的消息所指向的UID
     */
    private int toUid;

    /**
     * 主动发起推送的用户用户名
     */
    private String triggerUserName;

    /**
     * 主动发起推送的用户头像id
     */
    private String triggerAvatarId;

    /**
     * 激发此动作的时间
     */
    private long triggerDate;

    /**
     * 激发此动作的对象id--与{@link #pushType}相关
     */
    private int targetId;

    /**
     * 推送类型
     */
    private int pushType;

    /**
     * 推送ID唯一标识
     */
    private int pushMsgId;

    /**
     * 此推消息是否已经阅读过了
     */
    private boolean isReaded;

    /**
     * 主动发起推送的用户触发的行为描述
     */
    private String triggerContent;


    public int getPushMsgId() {
        return pushMsgId;
    }


    public int getPushType() {
        return pushType;
    }


    public int getTargetId() {
        return targetId;
    }


    public int getToUid() {
        return toUid;
    }


    public String getTriggerAvatarId() {
        return triggerAvatarId;
    }


    public String getTriggerContent() {
        return triggerContent;
    }


    /**
     * Returned as stored; no unit or time zone is applied here.
     */
    public long getTriggerDate() {
        return triggerDate;
    }


    public int getTriggerUid() {
        return triggerUid;
    }


    public String getTriggerUserName() {
        return triggerUserName;
    }


    /**
     * Reads the isReaded field; its setter is named setReaded.
     */
    public boolean isReaded() {
        return isReaded;
    }


    public void setPushMsgId(int pushMsgId) {
        this.pushMsgId = pushMsgId;
    }


    /**
     * Accepts any int; nothing limits it to the PUSH_TYPE constants.
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }


    public void setReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }


    /**
     * Not checked against pushType, so callers must keep the two consistent.
     */
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }


    public void setToUid(int toUid) {
        this.toUid = toUid;
    }


    public void setTriggerAvatarId(String triggerAvatarId) {
        this.triggerAvatarId = triggerAvatarId;
    }


    public void setTriggerContent(String triggerContent) {
        this.triggerContent = triggerContent;
    }


    public void setTriggerDate(long triggerDate) {
        this.triggerDate = triggerDate;
    }


    public void setTriggerUid(int triggerUid) {
        this.triggerUid = triggerUid;
    }


    public void setTriggerUserName(String triggerUserName) {
        this.triggerUserName = triggerUserName;
    }
}
