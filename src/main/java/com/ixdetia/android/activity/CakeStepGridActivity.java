/*
 * Lets the user collect and order step photos in a draggable grid. Items arrive either as step
 * models (isFromStepList) or as image infos, and in both cases an empty model is appended as the
 * final add tile. onKeyDown strips that tile before returning the steps as the result.
 * onActivityResult merges returned steps, picked image infos and a camera file back into the
 * adapter. photoPath survives recreation through the saved state.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.dynamicgrid.DynamicGridView;
import com.ixdetia.photopicker.ItemImageInfo;
import com.ixdetia.photopicker.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述：步骤图片网格界面，主要用于创建蛋糕前的图片选择以及进入蛋糕步骤添加界面前的整理。
 * 
 */
public class CakeStepGridActivity extends BaseActivity {
	DynamicGridView gridView;
	StepGridAdapter adapter;
	TextView sortButton;
	TextView doneButton;
	boolean isFromStepList;
	/**
	 * Working list given to the adapter; it ends with the empty add-tile model appended in
	 * initView.
	 */
	List<StepGridItemModel> items;
	String photoPath;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cake_step_grid;
	}

	@Override
	protected void initView(final Bundle savedInstanceState) {
		// photoPath is restored here because initView runs inside onCreate, before a pending
		// camera result reaches onActivityResult.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
		isFromStepList = getIntent().getBooleanExtra("isFromStepList", false);
		if (isFromStepList) {
			items = getIntent().getParcelableArrayListExtra("data");
			if (items == null) {
				TtLog.logError(pageId, "mDatas is null");
				finish();
				return;
			}
			// 加入一个空的itemModel，用作添加操作
			items.add(new StepGridItemModel());
		} else {
			items = new ArrayList<>();
			ArrayList<ItemImageInfo> itemInfos = (ArrayList<ItemImageInfo>)getIntent().getSerializableExtra("data");
			// A missing or empty list closes the screen. With two images the grid starts with
			// three items: two photos plus the add tile.
			if (itemInfos == null || itemInfos.size() <= 0) {
				TtLog.logError(pageId, "photoIds or photoFilePath is null");
				finish();
				return;
			}

			for (int i = 0; i < itemInfos.size(); i++) {
				StepGridItemModel model = new StepGridItemModel();
				model.photoId = String.valueOf(itemInfos.get(i).imageId);
				model.photoFilePath = itemInfos.get(i).filePath;
				model.setOrientation(itemInfos.get(i).orientation);
				model.size = itemInfos.get(i).size;
				items.add(model);
			}
			// 加入一个空的itemModel，用作添加操作
			items.add(new StepGridItemModel());
		}

		gridView = findView(R.id.cake_step_grid_grid_view_gv);
		adapter = new StepGridAdapter(CakeStepGridActivity.this,
				getContext(), items, 3);
		gridView.setAdapter(adapter);

		sortButton = findViewById(R.id.cake_step_grid_pick_photo_tv);
		doneButton = findViewById(R.id.top_c_manager_right_text_tv);

		gridView.setOnItemLongClickListener(new GridItemLongClickListener(
				CakeStepGridActivity.this));
		gridView.setOnDragListener(new EmptyGridDragListener(CakeStepGridActivity.this));
		gridView.setOnItemClickListener(new AddPhotoItemClickListener(
				CakeStepGridActivity.this));

		// 完成按钮点击事件
		doneButton.setOnClickListener(new ToggleOrderClickListener(CakeStepGridActivity.this));

		// 添加按钮点击事件
		if (isFromStepList) {
			sortButton.setOnClickListener(new ConfirmClickListener(
					CakeStepGridActivity.this));
		} else {
			sortButton.setOnClickListener(new EditStepsClickListener(CakeStepGridActivity.this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Result from the step list: RESULT_OK passes the data up and closes; RESULT_CANCELED
			// reloads the grid with the returned steps, or with its own steps when the title bar's
			// back finished the list with no data.
			case 3:
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK, data);
					finish();
				} else if (resultCode == RESULT_CANCELED) {
					// When no Intent comes back, a copy of the adapter's current items is used. In
					// both cases a new empty model is added as the add tile before the adapter is
					// cleared and refilled.
					ArrayList<StepGridItemModel> stepData = data == null ? new ArrayList<>(adapter.getItems())
							: data.getParcelableArrayListExtra("data");
					if (stepData != null) {
						stepData.add(new StepGridItemModel());
						adapter.clear();
						adapter.setItems(stepData);
					} else {
						TtLog.logError(pageId, "stepData is null !");
					}
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					// Each image info becomes a model holding its id as text, its file path and
					// its orientation as text; size is not set on these models. The new models go
					// through addItems.
					ArrayList<ItemImageInfo> itemInfos = (ArrayList<ItemImageInfo>)data.getSerializableExtra("data");
					if (itemInfos != null) {
						ArrayList<StepGridItemModel> itemsTmp = new ArrayList<StepGridItemModel>();
						for (int i = 0; i < itemInfos.size(); i++) {
							String photoId = String.valueOf(itemInfos.get(i).imageId);
							String photoFilePath = itemInfos.get(i).filePath;
							String orientation = String.valueOf(itemInfos.get(i).orientation);
							StepGridItemModel model = new StepGridItemModel();
							model.photoId = photoId;
							model.photoFilePath = photoFilePath;
							model.setOrientation(orientation);
							itemsTmp.add(model);
						}
						adapter.addItems(itemsTmp);
					} else {
						TtLog.logError(pageId, "photoIds or photoFilePath or photoOrientations is null");
					}
				}
				break;
			case 1:
				if (resultCode == RESULT_OK) {
					File f = new File(photoPath);
					// The camera result counts only if the file at photoPath exists and is
					// non-empty. Its EXIF rotation becomes the orientation, and the path serves as
					// photoId too.
					if (f.exists() && f.length() > 0) {
						StepGridItemModel model = new StepGridItemModel();
						int orientation = PhotoUtils.getExifRotation(photoPath);
						model.photoId = photoPath;
						model.photoFilePath = photoPath;
						model.setOrientation(String.valueOf(orientation));
						adapter.addItem(model);
					} else {
						showToast("获取照片失败");
					}
				}

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera can outlive this screen, so the path it writes to is kept for its result.
		outState.putString("photoPath", photoPath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In edit mode, back only leaves edit mode, restores the title button text and the
			// bottom button's colour and enabled state, and consumes the key.
			if (gridView.isEditMode()) {
				gridView.stopEditMode();
				doneButton.setText("调整顺序");
				sortButton.setTextColor(Color.WHITE);
				sortButton.setEnabled(true);
			} else {
				if (isFromStepList) {
					// Outside edit mode the trailing add tile is removed and the rest is set as
					// RESULT_OK data, then the default back handling closes the screen. With three
					// grid items, two steps are returned.
					ArrayList<StepGridItemModel> gridItems = (ArrayList<StepGridItemModel>) adapter.getItems();
					// 移除数据最后一个itemmodel(添加按钮操作，非用户添加的步骤)
					gridItems.remove(gridItems.size() - 1);
					setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", gridItems));
					return super.onKeyDown(keyCode, event);
				} else {
					ArrayList<StepGridItemModel> gridItems = (ArrayList<StepGridItemModel>) adapter.getItems();
					// 移除数据最后一个itemmodel(添加按钮操作，非用户添加的步骤)
					gridItems.remove(gridItems.size() - 1);
					setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", gridItems));
					return super.onKeyDown(keyCode, event);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends edit mode, but unlike the back key this does not reset the
		// buttons.
		if (gridView.isEditMode()) {
			gridView.stopEditMode();
		}
	}

}
