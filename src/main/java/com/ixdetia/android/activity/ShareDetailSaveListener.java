/*
 * Copies the five share-detail inputs into a result intent, returns it with RESULT_OK and closes
 * the screen; the caller reads them in its result callback.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class ShareDetailSaveListener implements View.OnClickListener {

	final SetSendShareDetailActivity activity;
	final EditText descField;
	final EditText minutesField;
	final EditText temperatureField;
	final EditText tipsField;
	final CheckBox waterBathBox;

	ShareDetailSaveListener(SetSendShareDetailActivity activity, EditText descField, EditText minutesField,
			EditText temperatureField, EditText tipsField, CheckBox waterBathBox) {
		this.activity = activity;
		this.descField = descField;
		this.minutesField = minutesField;
		this.temperatureField = temperatureField;
		this.tipsField = tipsField;
		this.waterBathBox = waterBathBox;
	}

	@Override
	public void onClick(View v) {

		Intent resultIntent = new Intent();
		resultIntent.putExtra("simpleDesc", descField.getText().toString());
		// Minutes and temperature go back as raw text, unparsed and possibly empty, so the caller
		// must convert and check them.
		resultIntent.putExtra("minutes", minutesField.getText().toString());
		resultIntent.putExtra("temperature", temperatureField.getText().toString());
		// Unlike the other keys, the tips text goes under etTips, and the caller must read that
		// exact name.
		resultIntent.putExtra("etTips", tipsField.getText().toString());
		resultIntent.putExtra("waterBath", waterBathBox.isChecked());
		activity.setResult(Activity.RESULT_OK,resultIntent);
		activity.finish();
	}

}
