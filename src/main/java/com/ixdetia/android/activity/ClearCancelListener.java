/*
 * Negative button of the publish-success dialog: keeps the entered data, sets formReset and
 * switches the host MainTabActivity to tab 0.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener
{
	final CakePublishFragment owner;
	
	ClearCancelListener(CakePublishFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		CakePublishFragment.formReset = true;
		
		MainTabActivity activity = (MainTabActivity)owner.getActivity();
		activity.setTab(0);
	}
	
}
