/*
 * When the cover text is tapped, focus first moves to the focus field. Then a modal list popup
 * anchored to the cover text offers two choices. Position 0 is the camera and position 1 the
 * gallery; PhotoSourceItemClickListener maps those positions to activities, so the order of the
 * two strings here must match it.
 */
package com.ixdetia.android.activity;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.ixdetia.android.R;

//封面图片点击事件
class PhotoSourceClickListener implements View.OnClickListener{
	
	final CakePublishFragment owner;
	final EditText editText;

	PhotoSourceClickListener(CakePublishFragment owner, EditText editText){
		super();
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onClick(View v)
	{
		editText.requestFocus();
		ListPopupWindow listPopupWindow = new ListPopupWindow(owner.getHostContext());
			  listPopupWindow.setAnchorView(owner.findViewById(R.id.coverText));
              listPopupWindow.setForceIgnoreOutsideTouch(false);
              listPopupWindow.setModal(true);
              listPopupWindow.setOnItemClickListener(new PhotoSourceItemClickListener(this,listPopupWindow));
              listPopupWindow.setAdapter(new ArrayAdapter<String>(owner.getHostContext(), android.R.layout.simple_spinner_dropdown_item, new String[]{"立即拍照", "相册选择"}));
              listPopupWindow.show();
	}
	
}
