/*
 * Base for response models. Subclasses that carry a list override getListData, which returns null
 * here.
 */
package com.ixdetia.android.gsonmodel;

import com.ixdetia.android.bean.AutoBaseAdapterBean;

import java.util.List;

/**
 * 包含lsit的对象的基类
 *
 */
public class BaseModel  {


	public <K extends AutoBaseAdapterBean> List<K> getListData(){
		return null;
	}


}
