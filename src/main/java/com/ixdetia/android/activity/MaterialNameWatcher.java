package com.ixdetia.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdetia.android.bean.MaterialBean;

/**
 * Writes the row's name field into its MaterialBean on every edit; a name typed into the last row
 * adds the next, empty row.
 */
class MaterialNameWatcher implements TextWatcher {
    final WriteMaterialActivity activity;
    final MaterialBean bean;

    MaterialNameWatcher(WriteMaterialActivity activity, MaterialBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        bean.setMaterialName(s.toString());
        if (s.length() > 0 && activity.materials.get(activity.materials.size() - 1) == bean) {
            activity.addMaterialRow(null);
        }
    }
}
