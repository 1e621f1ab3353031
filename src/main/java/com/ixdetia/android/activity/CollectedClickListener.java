/*
 * Opens CommListActivity with listType 1 for the profile's collected entry, bound to both the
 * collected icon and its text.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class CollectedClickListener implements View.OnClickListener {
    final ProfileFragment host;

    CollectedClickListener(ProfileFragment profileFragment) {
        host = profileFragment;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getContext(), CommListActivity.class).putExtra("listType", 1));
    }
}
