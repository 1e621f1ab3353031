package com.ixdetia.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdetia.android.bean.MaterialBean;

/**
 * Writes the row's volume field into its MaterialBean on every edit.
 */
class MaterialVolumeWatcher implements TextWatcher {
    final MaterialBean bean;

    MaterialVolumeWatcher(WriteMaterialActivity activity, MaterialBean bean) {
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
        bean.setMaterialVolume(s.toString());
    }
}
