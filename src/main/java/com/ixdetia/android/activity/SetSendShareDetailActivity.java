/*
 * Edits the details of a share. Each input is pre-filled from an intent extra: simpleDesc,
 * minutes, temperature, waterBath and etTips. The top-right tick hands all five inputs to
 * ShareDetailSaveListener. A missing string extra leaves its field empty, and a missing waterBath
 * extra leaves the box unchecked.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixdetia.android.R;

/**
 * 
 * 设置分享详细信息Act
 */
public class SetSendShareDetailActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_send_share_detail;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle("设置详情");
		
		EditText shortDescET = (EditText) findView(R.id.et_short_desc);
		shortDescET.setText(getIntent().getStringExtra("simpleDesc"));
		
		EditText minutesET = (EditText) findView(R.id.et_minutes);
		minutesET.setText(getIntent().getStringExtra("minutes"));
		
		EditText temperatureET = (EditText) findView(R.id.et_temperature);
		temperatureET.setText(getIntent().getStringExtra("temperature"));
		
		CheckBox isWaterBath = (CheckBox) findView(R.id.cb_is_water_bath);
		isWaterBath.setChecked(getIntent().getBooleanExtra("waterBath", false));
		
		EditText userTipsET = (EditText) findView(R.id.et_user_tips);
		userTipsET.setText(getIntent().getStringExtra("etTips"));

		setTopRightIcon(R.drawable.common_ic_top_tick, 
				new ShareDetailSaveListener(this, shortDescET, minutesET, temperatureET, userTipsET, isWaterBath));

	}
}
