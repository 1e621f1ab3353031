/*
 * Moves focus to the given text field when the clicked view is tapped; the fragment passes its
 * focus field, whose own focus listener hides the keyboard.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

class EditTextFocusClickListener implements View.OnClickListener
{
	final CakePublishFragment owner;
	final EditText editText;
	
	EditTextFocusClickListener(CakePublishFragment owner, EditText editText)
	{
		super();
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onClick(View v)
	{
		editText.requestFocus();
	}
}
