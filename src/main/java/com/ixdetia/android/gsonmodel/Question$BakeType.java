package com.ixdetia.android.gsonmodel;

public class Question$BakeType {

    public int bakeTypeId;
    public String bakeTypeName;
    /**
     * The Question argument is unused.
     */
    public Question$BakeType(Question question){
    }
}
