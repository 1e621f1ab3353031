/*
 * Data holder for a buy list: its id, its materials, a share id and name, and a kept flag. As an
 * AutoBaseAdapterBean it serves as the item type of BuyListsGsonModel's list.
 */
package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

import java.util.List;

public class BuyList implements AutoBaseAdapterBean {

    private int buyListId;
    private List<Material> materialList;
    private int shareId;
    private String shareName;
    /**
     * False until set.
     */
    private boolean keeped;


    public BuyList() {

    }


    public BuyList(int buyListId) {
        this.buyListId = buyListId;
    }


    /**
     * The list is stored as given, not copied, so later changes to it show through this object.
     */
    public BuyList(int buyListId, List<Material> materialList) {
        this.buyListId = buyListId;
        this.materialList = materialList;
    }


    public int getBuyListId() {
        return buyListId;
    }


    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<Material> getMaterialList() {
        return materialList;
    }


    public int getShareId() {
        return shareId;
    }


    public String getShareName() {
        return shareName;
    }


    public boolean isKeeped() {
        return keeped;
    }


    public void setBuyListId(int buyListId) {
        this.buyListId = buyListId;
    }


    public void setKeeped(boolean keeped) {
        this.keeped = keeped;
    }


    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }


    public void setShareId(int shareId) {
        this.shareId = shareId;
    }


    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
