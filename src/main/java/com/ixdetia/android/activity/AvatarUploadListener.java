/*
 * Receives the avatar upload result for the user-name screen. On success it stores the returned
 * photo id and shows the cropped file; otherwise it shows a toast.
 */
package com.ixdetia.android.activity;

import android.net.Uri;

import com.ixdetia.android.util.UploadListener;

class AvatarUploadListener implements UploadListener {

	final SetUserNameActivity activity;

	AvatarUploadListener(SetUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int index, int percent) {
	}

	@Override
	public void onComplete(int imgIndex, boolean success, String photoId) {
		if (success) {
			// UserNameSaveListener refuses to save while this id is empty.
			activity.avatarId = photoId;
			activity.avatarView.setImageURI(Uri.fromFile(activity.cropFile));
		} else {
			activity.showToast("头像上传失败，请重试！>_<");
		}
	}

}
