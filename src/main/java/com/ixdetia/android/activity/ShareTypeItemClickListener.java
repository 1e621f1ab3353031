/*
 * Records a chosen type as position + 1, e.g. position 0 gives shareType 1, which keeps 0 free for
 * no type. It writes this value to the fragment and to its draft, shows the name and the tick
 * icon, and closes the popup.
 */
package com.ixdetia.android.activity;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

class ShareTypeItemClickListener implements AdapterView.OnItemClickListener
{
	final ShareTypeClickListener owner;
	final ListPopupWindow listPopupWindow;

	ShareTypeItemClickListener(ShareTypeClickListener owner, ListPopupWindow listPopupWindow)
	{
		super();
		this.owner = owner;
		this.listPopupWindow = listPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		owner.owner.shareTypeText.setText("烘焙类型：" + owner.owner.shareTypeNames[position]);
		owner.owner.shareType = position + 1;
		owner.owner.draft.shareType = owner.owner.shareType;
		owner.owner.shareTypeIcon.setVisibility(View.VISIBLE);
		listPopupWindow.dismiss();
	}
	
}
