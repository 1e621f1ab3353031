package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.PhotoUploader;
import com.ixdetia.android.util.StringUtils;

/**
 * Checks every required field in order, stops at the first gap with a toast, then uploads the step
 * photos and publishes.
 */
class PublishClickListener implements View.OnClickListener {
    final CakePublishFragment activity;
    final EditText titleEdit;
    PublishClickListener(CakePublishFragment activity, EditText titleEdit) {
        this.activity = activity;
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        final String workTitle = titleEdit.getText().toString();
        // A cover is required because it is appended to the step list and uploaded with the steps.
        if (activity.coverModel == null) {
            activity.showToast("请先设置作品封面");
            return;
        }
        if (StringUtils.isEmpty(workTitle)) {
            activity.showToast("请填写作品名字");
            return;
        }
        // A share type of 0 means no baking type has been chosen yet.
        if (activity.shareType == 0) {
            activity.showToast("请选择烘焙类型");
            return;
        }

        if (activity.materialList == null || activity.materialList.size() == 0) {
            activity.showToast("请填写完整材料信息");
            return;
        } else {
            // One material with an empty name or an empty volume blocks publishing; the rest are
            // not checked further.
            for (MaterialBean model:
                    activity.materialList) {
                if (StringUtils.isEmpty(model.getMaterialName()) || StringUtils.isEmpty(model.getMaterialVolume())) {
                    activity.showToast("请填写完整材料信息");
                    return;
                }
            }
        }

        if (StringUtils.isEmpty(activity.temperature)) {
            activity.showToast("请填写细节-烘焙温度");
            return;
        }
        if (StringUtils.isEmpty(activity.minutes)) {
            activity.showToast("请填写细节-烘焙时长");
            return;
        }

        if (activity.stepList == null || activity.stepList.size() == 0) {
            activity.showToast("请填写制作步骤信息");
            return;
        } else {

            for (StepGridItemModel model:
                    activity.stepList) {
                if (StringUtils.isEmpty(model.stepDesc)) {
                    activity.showToast("请填写制作步骤信息");
                    return;
                }
            }
        }

        // The contains check keeps a second tap, or a retry after failure, from adding the cover
        // twice, so it stays uploaded exactly once as the last item.
        if (!activity.stepList.contains(activity.coverModel)) {
            activity.stepList.add(activity.coverModel);
        }
        AndroidUtil.hideKeyboardFromFocus(activity.getActivity());
        // The title is captured now, so edits made during the upload do not change what gets
        // published.
        new PhotoUploader(activity.getActivity()).startUpload(activity.stepList, new PublishUploadCallback(this, workTitle));
    }
}
