/*
 * Adapter item holding an id, a name and an image list; the list reference is kept, not copied.
 */
package com.ixdetia.android.bean;

import java.util.List;

public class ShuoshuoBean implements AutoBaseAdapterBean {

    public int    itemId;
    public String itemName;
    public List<String> itemImgs;

    public ShuoshuoBean(int itemId, String itemname, List<String> itemImgs) {
        super();
        this.itemId = itemId;
        itemName = itemname;
        this.itemImgs = itemImgs;
    }
}
