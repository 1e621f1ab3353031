package com.ixdetia.android.gsonmodel;

/**
 * Counts shown alongside the share list.
 */
public class ShareListGsonModel$UserSimpleInfo {

    public int buyListKeepCount;
    public int shareCollectedCount;
}
