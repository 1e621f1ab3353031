/*
 * Binds each BuyList entry to a row for CommListActivity: the share name, one inflated sub-row per
 * material, and a delete button. Each delete button's clicks go to a single shared
 * BuyListItemClickListener. Padding is chosen by position, so the first and last rows get the
 * wider edge padding on their outer side. The delete button carries the list id and the row
 * position in its tag, and the listener parses that tag to build its delete request.
 */
package com.ixdetia.android.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.gsonmodel.BuyList;
import com.ixdetia.android.gsonmodel.Material;
import com.ixdetia.android.util.TtLog;

import java.util.List;

class BuyListAdapter extends AutoBaseAdapter<BuyList> {

    final CommListActivity activity;
    final int edgePadding;
    final int innerPadding;
    /**
     * One listener instance serves every row, so it can tell rows apart only by the tag on the
     * clicked view.
     */
    private View.OnClickListener itemClickListener = new BuyListItemClickListener(this);
    BuyListAdapter(CommListActivity activity, Context context, int resource, int edgePadding, int innerPadding) {
        super(context, resource);
        this.activity = activity;
        this.edgePadding = edgePadding;
        this.innerPadding = innerPadding;
    }

    @Override
    protected void bindItem(int position, BuyList item, @NonNull View view) {

        TtLog.logError(activity.pageId, "p " + position);
        // With 5 items, row 0 gets edge padding on top, row 4 gets it on the bottom, and rows 1 to
        // 3 get inner padding on both sides. With a single item, position 0 matches the first
        // branch, giving edge top and inner bottom.
        if (position == 0) {
            view.setPadding(edgePadding, edgePadding, edgePadding, innerPadding);
        } else if (position == getCount() - 1) {
            view.setPadding(edgePadding, innerPadding, edgePadding, edgePadding);
        } else {
            view.setPadding(edgePadding, innerPadding, edgePadding, innerPadding);
        }

        ((TextView)findCachedView(R.id.share_name, view)).setText(item.getShareName());

        // bind material list
        LinearLayout ll = (LinearLayout)findCachedView(R.id.materials, view);
        // Rows are recycled, so material views left from an earlier item must be cleared before
        // this item's materials are added.
        ll.removeAllViews();
        List<Material> list = item.getMaterialList();
        if ( list!= null && list.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 1;
            for (Material m : list) {
                View v = activity.getLayoutInflater().inflate(R.layout.mine_buy_list_item_v2_material, ll, false);
                TextView name, volume;
                name = (TextView)v.findViewById(R.id.buy_material_name);
                volume = (TextView)v.findViewById(R.id.buy_material_volume);
                name.setText(m.getName());
                volume.setText(m.getVolume());
                ll.addView(v, params);
            }
        }

        // bind delete action
        View v = findCachedView(R.id.delete, view);
        // The tag format "buyListId,position" is split on the comma in
        // BuyListItemClickListener.onClick, so neither part may contain a comma.
        v.setTag(item.getBuyListId() + "," + position);
        v.setOnClickListener(itemClickListener);
    }

    @Override
    protected void onItemClick(View v) {

    }
}
