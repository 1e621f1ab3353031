/*
 * Shows the popup passed in; it is posted with a delay by ShareTypeClickListener instead of being
 * shown at once.
 */
package com.ixdetia.android.activity;

import android.support.v7.widget.ListPopupWindow;

class ShowPopupRunnable implements Runnable
{
	final ShareTypeClickListener owner;
	final ListPopupWindow popup;
	
	ShowPopupRunnable(ShareTypeClickListener owner, ListPopupWindow popup)
	{
		super();
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void run()
	{
		popup.show();
	}
}
