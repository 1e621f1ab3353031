/*
 * Opens WriteMaterialActivity with the fragment's current material list under "data", which may be
 * null, and the fragment handles the result as request code 2.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class MaterialAddClickListener implements View.OnClickListener
{
	final CakePublishFragment owner;
	
	MaterialAddClickListener(CakePublishFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner.getActivity(), WriteMaterialActivity.class);
		intent.putParcelableArrayListExtra("data", owner.materialList);
		owner.startActivityForResult(intent, 2);
	}
	
}
