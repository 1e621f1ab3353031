/*
 * Handles a pick from a unit popup attached to a material's amount field: the field switches to
 * text input, and the choice is inserted before the popup closes.
 */
package com.ixdetia.android.activity;

import android.support.v7.widget.ListPopupWindow;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class UnitPickerItemClickListener implements AdapterView.OnItemClickListener {
    final ListPopupWindow popup;
    final String[] items;
    final EditText editText;
    final WriteMaterialActivity activity;

    UnitPickerItemClickListener(WriteMaterialActivity activity, EditText editText, String[] items, ListPopupWindow listPopupWindow) {
        this.activity = activity;
        this.editText = editText;
        this.items = items;
        this.popup = listPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Text input lets the field accept the unit's non-digit characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Every item but the last is appended to what is typed; with items {a, b, c}, picking a
        // turns "200" into "200a", while c replaces the text with "c".
        if (position < items.length - 1) {
            editText.append(items[position]);
        } else {
            editText.setText(items[position]);
        }
        popup.dismiss();
    }
}
