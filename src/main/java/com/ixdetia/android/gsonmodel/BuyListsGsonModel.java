/*
 * Response model whose getListData returns the datas list of BuyList, null until populated.
 */
package com.ixdetia.android.gsonmodel;

import java.util.List;

/**
 * 采购单列表返回对象
 */
public class BuyListsGsonModel extends BaseModel{

    private List<BuyList> datas;


    @Override
    public List<BuyList> getListData() {
        return this.datas;
    }
}
