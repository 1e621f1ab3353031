/*
 * Click handler that calls finish on the activity passed in, whichever view was clicked.
 */
package com.ixdetia.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	
	FinishClickListener(BaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
