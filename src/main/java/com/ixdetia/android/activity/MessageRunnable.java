package com.ixdetia.android.activity;

import com.ixdetia.android.util.AndroidUtil;

/**
 * Shows one message as a toast; BaseFragment.showToast runs it on the main thread.
 */
class MessageRunnable implements Runnable {

    final BaseFragment fragment;
    final String message;

    MessageRunnable(BaseFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // The fragment must still be attached, since getActivity() is dereferenced.
        AndroidUtil.showToast(fragment.getActivity().getApplicationContext(), message);
    }
}
