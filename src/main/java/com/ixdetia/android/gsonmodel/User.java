/*
 * Data holder for a user: uid, name and an avatar. It is used by Comment, ShareDetailGsonModel and
 * ShareListGsonModel.Share.
 */
package com.ixdetia.android.gsonmodel;

/**
 * 用户相关
 */
public class User {

    private int uid;
    private String userName;
    /**
     * An Image object despite its name, while OtherRegisterGsonModel stores avatarId as a String.
     */
    private Image avatarId;

    public User(){

    }
    public User(int uid) {
        this.uid = uid;
    }


    public User(int uid, String userName, Image avatarId) {
        this.uid = uid;
        this.userName = userName;
        this.avatarId = avatarId;
    }


    public Image getAvatarId() {
        return avatarId;
    }


    public int getUid() {
        return uid;
    }


    public String getUserName() {
        return userName;
    }


    public void setAvatarId(Image avatarId) {
        this.avatarId = avatarId;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // The avatar prints through Image.toString, nesting the image's fields, or as null if
        // unset.
        return "User{" +
                "uid=" + uid +
                ", userName='" + userName + '\'' +
                ", avatarId=" + avatarId +
                '}';
    }
}
