/*
 * Shows the step photos passed in the Intent as a choice grid with item size for three per row; if
 * no list arrives, the screen closes.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.TtLog;

import java.util.ArrayList;

/**
 *         描述：封面选择图片界面
 */
public class CoverChoiceGridActivity extends BaseActivity {
    ArrayList<StepGridItemModel> choices;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_choice_grid;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        choices = getIntent().getParcelableArrayListExtra("data");
        if (choices == null) {
            TtLog.logError(pageId, "mDatas is null");
            finish();
        } else {
            // Width per image is the screen width minus AndroidUtil.dpToPx(24), divided by 3. On a
            // 1080-pixel screen where that call gives 72, each image is (1080 - 72) / 3 = 336
            // pixels.
            int imageWidth = (screenWidth - AndroidUtil.dpToPx(getContext(), 24)) / 3;
            GridView gridView = findView(R.id.cover_choice_grid_grid_view_gv);
            gridView.setOnItemClickListener(new CoverChoiceItemClickListener(this));
            CoverChoiceGridAdapter adapter = new CoverChoiceGridAdapter(CoverChoiceGridActivity.this, imageWidth);
            gridView.setAdapter(adapter);
        }
    }
}
