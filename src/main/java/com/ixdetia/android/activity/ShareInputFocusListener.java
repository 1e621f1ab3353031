/*
 * Hides the keyboard whenever the watched view gains focus, so moving focus to the fragment's
 * focus field dismisses any open keyboard.
 */
package com.ixdetia.android.activity;

import android.view.View;

import com.ixdetia.android.util.AndroidUtil;

class ShareInputFocusListener implements View.OnFocusChangeListener
{
	final CakePublishFragment owner;
	
	ShareInputFocusListener(CakePublishFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus)
			AndroidUtil.hideKeyboardFromFocus(owner.getActivity());
	}
	
}
