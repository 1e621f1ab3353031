/*
 * On a grid tap, marks the tapped choice as the only cover, returns the whole choice list and the
 * position as the activity result, and closes the activity.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixdetia.android.bean.StepGridItemModel;

class CoverChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final CoverChoiceGridActivity activity;

    CoverChoiceItemClickListener(CoverChoiceGridActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = 0;
        // count follows the list index, so the item whose index equals position becomes the cover
        // and every other item has isCover cleared, including any earlier cover.
        for (StepGridItemModel m : activity.choices){
            if(count == position){
                m.isCover = true;
            } else {
                m.isCover = false;
            }
            count++;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", activity.choices).putExtra("position", position));
        activity.finish();
    }
}
