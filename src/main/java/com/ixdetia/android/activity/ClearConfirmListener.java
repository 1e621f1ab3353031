/*
 * Positive button of the publish-success dialog. It resets every form field and row widget of the
 * owning fragment to empty, clears the draft through cleanAll, then sets formReset and switches
 * the host MainTabActivity to tab 0. The owner's views must already be built, because the row
 * widgets are used directly.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdetia.android.R;

class ClearConfirmListener implements DialogInterface.OnClickListener
{
	final CakePublishFragment owner;
	
	ClearConfirmListener(CakePublishFragment owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.coverModel = null;
		ImageView ivCover = (ImageView)owner.findView(R.id.coverImage);
		ivCover.setImageDrawable(null);
		EditText etName = (EditText)owner.findView(R.id.editText_shareName);
		etName.setText("");
		owner.shareType = 0;
		owner.shareTypeText.setText("烘焙类型：");
		owner.shareTypeIcon.setVisibility(View.INVISIBLE);
		owner.materialList = null;
		owner.materialText.setText(owner.materialHint);
		owner.materialIcon.setVisibility(View.INVISIBLE);
		owner.simpleDesc = "";
		owner.shareTips = "";
		owner.temperature = "";
		owner.minutes = "";
		owner.isWaterBath = false;
		owner.timeText.setText("添加烘焙细节");
		owner.timeIcon.setVisibility(View.INVISIBLE);
		owner.stepList = null;
		owner.stepText.setVisibility(View.GONE);
		owner.stepDivider.setBackgroundResource(R.drawable.r);
		owner.draft.cleanAll(owner.getActivity());
		CakePublishFragment.formReset = true;
		MainTabActivity activity = (MainTabActivity)owner.getActivity();
		activity.setTab(0);
	}
}
