package com.ixdetia.android.bean;

/**
 * 能自动放入AutoBaseAdapter的Item都需要继承自该interface
 * 
 */
public interface AutoBaseAdapterBean {

}
