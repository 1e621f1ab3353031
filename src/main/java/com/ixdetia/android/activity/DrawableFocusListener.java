/*
 * Focus handler for the name field: the right-hand edit icon is removed while the field has focus;
 * when focus leaves, the keyboard is hidden and the icon comes back.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

import com.ixdetia.android.R;
import com.ixdetia.android.util.AndroidUtil;

class DrawableFocusListener implements View.OnFocusChangeListener
{
	final CakePublishFragment owner;
	final EditText editText;
	
	DrawableFocusListener(CakePublishFragment owner, EditText editText)
	{
		super();
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus)
			editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		else{
			AndroidUtil.hideKeyboardFromFocus(owner.getActivity());
			editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit, 0);
		}
	}
	
}
