/*
 * Save handler for the avatar and user-name screen. With skipValidation set it only changes the
 * avatar through ModifyAvatarRequest. Otherwise it checks the name and sends name and avatar
 * together in UpdateAvatarNameRequest. Either way the avatar id set by AvatarUploadListener must
 * exist first.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

import com.ixdetia.android.request.ModifyAvatarRequest;
import com.ixdetia.android.request.UpdateAvatarNameRequest;
import com.ixdetia.android.util.StringUtils;

class UserNameSaveListener implements View.OnClickListener {

	final SetUserNameActivity activity;
	final EditText nameField;
	final boolean skipValidation;

	UserNameSaveListener(SetUserNameActivity activity, EditText nameField, boolean skipValidation) {
		this.activity = activity;
		this.nameField = nameField;
		this.skipValidation = skipValidation;
	}

	@Override
	public void onClick(View v) {

		String name = nameField.getText().toString();

		if (!skipValidation) {
			// Example: "a" fails on length, an 11-character name fails, and "ab12" passes if it
			// meets the alphanumeric rule.
			if (StringUtils.isEmpty(name) || name.length() < 2 || name.length() > 10 || !StringUtils.isAlphanumeric(name)) {
				activity.showToast("用户名长度为2-10，只允许中英文和数字");
				return;
			}
		}
		// The uploaded avatar photo id is required on both paths.
		if (StringUtils.isEmpty(activity.avatarId)) {
			activity.showToast("请先设置头像");
			return;
		}

		activity.showLoading();
		if (skipValidation) {
			ModifyAvatarRequest request = new ModifyAvatarRequest(activity.avatarId);
			activity.sendRequest(request);
		} else {
			UpdateAvatarNameRequest request = new UpdateAvatarNameRequest();
			request.userName = name;
			request.avatarId = activity.avatarId;
			activity.sendRequest(request);
		}
	}
}
