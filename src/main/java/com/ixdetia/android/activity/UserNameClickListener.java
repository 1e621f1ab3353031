/*
 * Opens SetUserNameActivity in modify mode from the avatar, under request code 2; ProfileFragment
 * reloads the avatar when it returns RESULT_OK.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class UserNameClickListener implements View.OnClickListener{
    final ProfileFragment host;

    UserNameClickListener(ProfileFragment profileFragment) {
        host = profileFragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(host.getContext(), SetUserNameActivity.class);
        i.putExtra("isModify", true);
        host.startActivityForResult(i, 2);
    }
}
