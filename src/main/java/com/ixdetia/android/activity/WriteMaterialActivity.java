/*
 * Edits a list of materials, each with a name and a volume, shown as rows in materialContainer.
 * materials and the rows are kept in step: each row's tag is its MaterialBean, text watchers write
 * edits into that bean, and delete and clear remove both the view and the bean. The list arrives
 * in the "data" intent extra and is returned under the same key on back, after rows missing a name
 * or volume are dropped.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.StringUtils;

import java.util.ArrayList;

public class WriteMaterialActivity extends BaseActivity {

    LinearLayout materialContainer;

    ArrayList<MaterialBean> materials;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_material;
    }

    public void deleteSelf(View btn) {
        View parent = ((View)btn.getParent());
        materialContainer.removeView(parent);
        // The row's tag is its bean, so this removes the first list entry equal to that bean.
        materials.remove(parent.getTag());
    }

    /**
     * Removes every row and its bean, then starts again with one empty row, as initView does.
     */
    public void clearMaterials(View btn) {
        for (MaterialBean m : materials) {
            materialContainer.removeView(materialContainer.findViewWithTag(m));
        }
        materials.clear();
        addMaterialRow(null);
    }

    public void setUnit(View btn) {

        final String[] units = new String[] {"克","千克", "斤", "公斤", "茶匙", "汤匙", "毫升", "块", "片", "碗", "条", "个","包", "根", "瓣", "撮", "适量"};

        EditText volumeEdit = (EditText) ((View)btn.getParent()).findViewById(R.id.material_volume);

        // A unit is offered only once a volume is typed; the picker listener gets this volume
        // field, the units array and the popup.
        if (StringUtils.isEmpty(volumeEdit.getText().toString())) {
            showToast("请先填写份量");
        } else {
            AndroidUtil.hideKeyboardFromFocus(getContext());
            final ListPopupWindow listPopup = new ListPopupWindow(getContext());
            listPopup.setAnchorView(btn);
            listPopup.setForceIgnoreOutsideTouch(false);
            listPopup.setModal(true);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, units);

            listPopup.setAdapter(adapter);
            listPopup.setWidth(dpToPx(160));
            listPopup.setOnItemClickListener(new UnitPickerItemClickListener(this, volumeEdit, units, listPopup));
            // The popup is shown 250 ms later through PopupShowRunnable, after the keyboard hide
            // has been requested.
            mainHandler.postDelayed(new PopupShowRunnable(this, listPopup), 250);
        }
    }

    /**
     * Inflates one row for m, or for a new empty bean when m is null. Only new beans are added to
     * materials, because passed-in beans already come from that list. The row is inserted at index
     * childCount - 1, so it lands before the container's last child; with 3 children it goes to
     * index 2.
     */
    void addMaterialRow(MaterialBean m) {
        // inflate row layout.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.material_write_item, materialContainer, false);

        // init references
        final EditText etName = (EditText)v.findViewById(R.id.material_name);
        final EditText etVolume = (EditText)v.findViewById(R.id.material_volume);

        // init bean
        boolean isNew = m == null;
        if (m == null) {
            m = new MaterialBean();
        }

        // init views
        etName.setText(m.getMaterialName());
        etVolume.setText(m.getMaterialVolume());

        // new bean add into list
        if (isNew) {
            materials.add(m);
        }

        // bind events
        MaterialNameWatcher nameWatcher = new MaterialNameWatcher(this, m);
        MaterialVolumeWatcher volumeWatcher = new MaterialVolumeWatcher(this, m);
        etName.addTextChangedListener(nameWatcher);
        etVolume.addTextChangedListener(volumeWatcher);

        // add tag for later remove in list
        v.setTag(m);

        // add into view
        materialContainer.addView(v, materialContainer.getChildCount() - 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // Edits are written straight into the beans of this list, so the same list carries the
        // results back.
        materials = getIntent().getParcelableArrayListExtra("data");
        if (materials == null) {
            materials = new ArrayList<MaterialBean>();
        }

        materialContainer = (LinearLayout) findView(R.id.material_container);

        // An empty or missing list still starts with one blank row.
        if (materials.size() > 0) {
            int count = materials.size();
            for (int i = 0; i < count; i++) {
                addMaterialRow(materials.get(i));
            }
        } else {
            addMaterialRow(null);
        }


        setBackClickListener(null);

        findViewById(R.id.clear).setOnClickListener(new ClearMaterialClickListener(this));

        // save to step btn
        setTopRightIcon(R.drawable.ic_material_save,
                new SaveMaterialClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // auto remove empty rows
        if (materials!= null && materials.size() > 0) {
            int count = materials.size();
            MaterialBean m;
            for (int i = 0; i < count; i++) {
                m = materials.get(i);

                // clear empty rows when go back pressed.
                if (StringUtils.isEmpty(m.getMaterialName()) || StringUtils.isEmpty(m.getMaterialVolume())) {
                    // Removing at i shifts later items left, so i and count step back to recheck
                    // the same index. In [A, empty, B], the empty entry goes at i=1 and B is
                    // checked next, also at i=1.
                    materials.remove(i);
                    i--;
                    count--;
                }
            }
        }

        // return the remaining rows as the result
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", materials));

        // back
        super.onBackPressed();
    }
}
