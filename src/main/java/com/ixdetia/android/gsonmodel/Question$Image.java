package com.ixdetia.android.gsonmodel;

public class Question$Image {

    public String imageId;
    /**
     * The Question argument is unused.
     */
    public Question$Image(Question question){

    }
}
