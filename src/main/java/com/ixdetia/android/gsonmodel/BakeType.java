/*
 * Data holder pairing a bake type's numeric id with its display name. Its constructors take no
 * fields, the id alone, or both.
 */
package com.ixdetia.android.gsonmodel;

public class BakeType {

    private int bakeTypeId;
    private String bakeTypeName;


    public BakeType() {

    }


    /**
     * The name stays null when only the id is given.
     */
    public BakeType(int bakeTypeId) {
        this.bakeTypeId = bakeTypeId;
    }


    public BakeType(int bakeTypeId, String bakeTypeName) {
        this.bakeTypeId = bakeTypeId;
        this.bakeTypeName = bakeTypeName;
    }


    public int getBakeTypeId() {
        return bakeTypeId;
    }


    public String getBakeTypeName() {
        return bakeTypeName;
    }


    public void setBakeTypeId(int bakeTypeId) {
        this.bakeTypeId = bakeTypeId;
    }


    public void setBakeTypeName(String bakeTypeName) {
        this.bakeTypeName = bakeTypeName;
    }
}
