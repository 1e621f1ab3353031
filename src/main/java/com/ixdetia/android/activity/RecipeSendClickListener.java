/*
 * Opens SetSendShareDetailActivity pre-filled with the fragment's current detail fields
 * (description, minutes, temperature, tips, water bath), so earlier entries can be edited rather
 * than retyped.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class RecipeSendClickListener implements View.OnClickListener {
    final CakePublishFragment fragment;

    RecipeSendClickListener(CakePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), SetSendShareDetailActivity.class);
        i.putExtra("simpleDesc", fragment.simpleDesc);
        i.putExtra("minutes", fragment.minutes);
        i.putExtra("temperature", fragment.temperature);
        i.putExtra("etTips", fragment.shareTips);
        i.putExtra("waterBath", fragment.isWaterBath);
        // Started from the fragment, so the code 7 result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(i, 7);

    }
}
