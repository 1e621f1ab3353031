/*
 * Data holder for a question share: an id, an image and a bake type, each a small inner class with
 * public fields. These inner classes are non-static, so each instance needs an enclosing Question.
 */
package com.ixdetia.android.gsonmodel;

/**
 * 问题分享相关
 */
public class Question {

    private int qid;

    private Image questionImg;

    private BakeType bakeType;


    public Question() {

    }


    public Question(int qid, Image questionImg, BakeType bakeType) {
        this.qid = qid;
        this.questionImg = questionImg;
        this.bakeType = bakeType;
    }

    public class Image {

        public String imageId;
    }

    public class BakeType {

        public int bakeTypeId;
        public String bakeTypeName;
    }
}
