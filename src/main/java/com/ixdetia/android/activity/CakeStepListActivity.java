/*
 * Shows one row per step, each with a photo and an editable description, built by refreshStepViews
 * from stepList. onKeyDown copies the editors' text back into the models on back before returning
 * the list; the result code depends on isFromStepGrid. A list returned for request 1 replaces
 * stepList and the rows are rebuilt.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 功能描述：制作蛋糕步骤添加界面
 */
public class CakeStepListActivity extends BaseActivity {
	boolean isFromStepGrid;
    ArrayList<StepGridItemModel> stepList;
    Handler handler;
    LinearLayout stepContainer;
	/**
	 * One editor per step, in the same order as stepList. The array is rebuilt whenever stepList
	 * is replaced, which onKeyDown relies on when it writes descriptions back by index.
	 */
	EditText[] descEditors;

    @Override
    protected int getLayoutId() {return R.layout.activity_cake_step_list;}

    @Override
	protected void initView(final Bundle savedInstanceState) {
        handler = new ImageHandler(this, getMainLooper());
		isFromStepGrid = getIntent().getBooleanExtra("isFromStepGrid", false);
        stepList = getIntent().getParcelableArrayListExtra("data");
        stepContainer = findView(R.id.cake_step_list_steps_container_ll);
        refreshStepViews();
        TextView tvSave = findViewById(R.id.top_c_manager_right_text_tv);
		if (isFromStepGrid) {
			tvSave.setOnClickListener(new SaveStepsFinishClickListener(CakeStepListActivity.this));
			findViewById(R.id.cake_step_list_add_step_tv).setOnClickListener(new SaveStepsResultClickListener(CakeStepListActivity.this));
		} else {
            tvSave.setOnClickListener(new SaveStepsClickListener(CakeStepListActivity.this));
            findViewById(R.id.cake_step_list_add_step_tv).setOnClickListener(new OpenGridClickListener(CakeStepListActivity.this));
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    stepList = data.getParcelableArrayListExtra("data");
                    refreshStepViews();
                }
                break;
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int index = 0;
			for (EditText editor : descEditors) {
				stepList.get(index).stepDesc = editor.getText().toString();
				index++;
			}
			if (isFromStepGrid) {
				// RESULT_CANCELED makes the grid screen reload the returned steps instead of
				// closing, which it does on RESULT_OK.
				setResult(RESULT_CANCELED, new Intent().putParcelableArrayListExtra("data", stepList));
			} else {
				setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", stepList));
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void refreshStepViews() {
		// Image views go to the loader thread as weak references, so rows dropped by a later
		// rebuild can be collected while it runs. The thread starts only after all rows are added.
		CakeStepImageLoadThread thread = new CakeStepImageLoadThread(this);
		descEditors = new EditText[stepList.size()];
		LayoutInflater inflater = getLayoutInflater();
		// Old rows are removed first, so a rebuild after onActivityResult keeps nothing from the
		// previous list.
		stepContainer.removeAllViews();
		int i = 0;
		for (StepGridItemModel model : stepList) {
			i++;
			View view = inflater.inflate(R.layout.item_cake_step, stepContainer, false);
			EditText editDesc = findViewIn(view, R.id.item_cake_step_desc_edt);
			ImageView iv = findViewIn(view, R.id.item_cake_cover_iv);
			thread.viewRefs.add(new WeakReference<>(iv));
			descEditors[i - 1] = editDesc;
			// A step with no description gets a 1-based hint instead; the third empty step shows
			// 第3步制作过程.
			if (!StringUtils.isEmpty(model.stepDesc)) {
				editDesc.setText(model.stepDesc);
			} else {
				editDesc.setHint("第" + i + "步制作过程");
			}
			stepContainer.addView(view);
		}
		thread.start();
		// 添加底层空格
		stepContainer.addView(new TextView(this), new LinearLayout.LayoutParams(0, dpToPx(6)));
	}
}
