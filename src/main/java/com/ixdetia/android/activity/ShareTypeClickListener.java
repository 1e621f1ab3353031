/*
 * When the type row is tapped, focus moves to the focus field and a modal popup listing
 * shareTypeNames is anchored to that row. The popup is not shown right away; it is shown 300 ms
 * later through the fragment's main handler, after the focus request has run.
 * ShareTypeItemClickListener handles the choice.
 */
package com.ixdetia.android.activity;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

class ShareTypeClickListener implements View.OnClickListener
{
	final CakePublishFragment owner;
	final EditText editText;
	
	ShareTypeClickListener(CakePublishFragment owner, EditText editText)
	{
		super();
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onClick(final View v)
	{
		editText.requestFocus();
		final ListPopupWindow listPopupWindow = new ListPopupWindow(owner.getHostContext());
		listPopupWindow.setAnchorView(v);
		listPopupWindow.setForceIgnoreOutsideTouch(false);
		listPopupWindow.setModal(true);
		listPopupWindow.setAdapter(new ArrayAdapter<String>(owner.getHostContext(), android.R.layout.simple_dropdown_item_1line, owner.shareTypeNames));
		listPopupWindow.setOnItemClickListener(new ShareTypeItemClickListener(this,listPopupWindow));
		owner.mainHandler.postDelayed(new ShowPopupRunnable(this,listPopupWindow), 300);
	}
	
}
