/*
 * Opens SettingsActivity from the profile title bar under request code 3; ProfileFragment switches
 * to tab 0 when it returns RESULT_OK.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
    final ProfileFragment host;

    SettingsClickListener(ProfileFragment profileFragment) {
        host = profileFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getActivity(), SettingsActivity.class);
        host.startActivityForResult(i, 3);
    }
}
