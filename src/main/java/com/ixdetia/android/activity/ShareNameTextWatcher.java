package com.ixdetia.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the share name into the fragment's draft on every edit, so it is saved with the rest of
 * the form.
 */
class ShareNameTextWatcher implements TextWatcher {
    final CakePublishFragment owner;

    ShareNameTextWatcher(CakePublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.draft.shareName = s.toString();
    }
}
