/*
 * Adapter item holding an image file name, its width and height, and cakeName.
 */
package com.ixdetia.android.bean;

public class WaterFallItemBean implements AutoBaseAdapterBean {
	public String fileName;
	public int width;
	public int height;
	public String cakeName;
	
}
