/*
 * Response model for one share's details: its id, name, description, creation Date, author, steps,
 * bake type, cover image and tips. It also carries a water-bath flag, minutes, temperature, a buy
 * list, a recommended flag, a keep count and a collected flag. It nests User, Step, BakeType,
 * Image and BuyList from this package. It does not override getListData, so that returns null.
 */
package com.ixdetia.android.gsonmodel;

import java.util.Date;
import java.util.List;

/**
 * 分享详情
 */
public class ShareDetailGsonModel extends BaseModel {

    /**
     * A java.util.Date, unlike the long createDate in Comment and ShareListGsonModel.Share.
     */
    private Date createDate;
    private User user;
    private int shareId;
    private String shareName;
    private String shareDesc;
    private List<Step> stepList;
    private BakeType bakeType;
    /**
     * The top-level Image class, not ShareListGsonModel.Image.
     */
    private Image shareConverImg;
    private String tips;
    private boolean waterBath;
    /**
     * minutes and temperature are plain ints, 0 until set, with no unit applied here.
     */
    private int minutes;
    private int temperature ;
    private BuyList buyList;
    private boolean recommed;
    private int userKeepCount;
    private boolean collected;

    /**
     * Returns the top-level BakeType, not Question.BakeType.
     */
    public BakeType getBakeType() {
        return bakeType;
    }


    /**
     * Null when no buy list was set.
     */
    public BuyList getBuyList() {
        return buyList;
    }


    public Date getCreateDate() {
        return createDate;
    }


    public int getMinutes() {
        return minutes;
    }


    public Image getShareConverImg() {
        return shareConverImg;
    }


    public String getShareDesc() {
        return shareDesc;
    }


    public int getShareId() {
        return shareId;
    }


    public String getShareName() {
        return shareName;
    }


    /**
     * Returns the list itself, null if never set, so check before iterating.
     */
    public List<Step> getStepList() {
        return stepList;
    }


    public int getTemperature() {
        return temperature;
    }


    public String getTips() {
        return tips;
    }


    public User getUser() {
        return user;
    }


    /**
     * 0 until set; nothing here ties it to collected.
     */
    public int getUserKeepCount() {
        return userKeepCount;
    }


    public boolean isCollected() {
        return collected;
    }


    public boolean isRecommed() {
        return recommed;
    }


    public boolean isWaterBath() {
        return waterBath;
    }


    public void setBakeType(BakeType bakeType) {
        this.bakeType = bakeType;
    }


    public void setBuyList(BuyList buyList) {
        this.buyList = buyList;
    }


    public void setCollected(boolean collected) {
        this.collected = collected;
    }


    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }


    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }


    public void setRecommed(boolean recommed) {
        this.recommed = recommed;
    }


    public void setShareConverImg(Image shareConverImg) {
        this.shareConverImg = shareConverImg;
    }


    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }


    public void setShareId(int shareId) {
        this.shareId = shareId;
    }


    public void setShareName(String shareName) {
        this.shareName = shareName;
    }


    public void setStepList(List<Step> stepList) {
        this.stepList = stepList;
    }


    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }


    public void setTips(String tips) {
        this.tips = tips;
    }


    public void setUser(User user) {
        this.user = user;
    }


    public void setUserKeepCount(int userKeepCount) {
        this.userKeepCount = userKeepCount;
    }


    public void setWaterBath(boolean waterBath) {
        this.waterBath = waterBath;
    }
}
