/*
 * Opens MessageActivity from the profile message button and first resets the button's drawables to
 * the plain icon.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdetia.android.R;

class MessageClickListener implements View.OnClickListener {
    final ProfileFragment host;
    final TextView textView;

    MessageClickListener(ProfileFragment profileFragment, TextView textView) {
        host = profileFragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // Leaves only the left icon, dropping the right-side new-message badge that initViews may
        // have set.
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_message, 0, 0, 0);
        host.startActivity(new Intent(host.getContext(), MessageActivity.class));
    }
}
