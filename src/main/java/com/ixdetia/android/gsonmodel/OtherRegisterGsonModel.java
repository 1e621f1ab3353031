/*
 * Holds a user id, a first-registration flag, two token strings, a user name and an avatar id. The
 * fields are public and also have getters and setters. It adds no list, so BaseModel's getListData
 * returns null.
 */
package com.ixdetia.android.gsonmodel;

public class OtherRegisterGsonModel extends BaseModel{
    public int uid;
    /**
     * False until set.
     */
    public boolean firstRegister;
    public String ttToken;
    public String qiniuToken;
    public String userName;
    /**
     * A String here, while User keeps its avatarId as an Image.
     */
    public String avatarId;
    public String getAvatarId() {
        return avatarId;
    }
    public String getQiniuToken() {
        return qiniuToken;
    }
    public String getTtToken() {
        return ttToken;
    }
    public int getUid() {
        return uid;
    }
    public String getUserName() {
        return userName;
    }
    public boolean isFirstRegister() {
        return firstRegister;
    }
    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
    public void setFirstRegister(boolean firstRegister) {
        this.firstRegister = firstRegister;
    }
    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
    public void setTtToken(String ttToken) {
        this.ttToken = ttToken;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }


}
