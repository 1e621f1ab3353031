/*
 * Validates the publish form held by CakePublishFragment and, when every check passes, uploads the
 * step photos with PhotoUploader. PublishUploadCallback gets the title and sends the actual
 * publish request once the uploads finish. Each failing check shows one toast and stops.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.PhotoUploader;
import com.ixdetia.android.util.StringUtils;

class PublishClickListener implements View.OnClickListener {
    final CakePublishFragment fragment;
    final EditText titleEdit;
    PublishClickListener(CakePublishFragment fragment, EditText titleEdit) {
        this.fragment = fragment;
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        final String workTitle = titleEdit.getText().toString();
        // Checks run in form order and stop at the first failure, so the user sees one message per
        // tap.
        if (fragment.coverModel == null) {
            fragment.showToast("请先设置作品封面");
            return;
        }
        if (StringUtils.isEmpty(workTitle)) {
            fragment.showToast("请填写作品名字");
            return;
        }
        // shareType 0 means no baking type has been chosen.
        if (fragment.shareType == 0) {
            fragment.showToast("请选择烘焙类型");
            return;
        }

        if (fragment.materialList == null || fragment.materialList.size() == 0) {
            fragment.showToast("请填写完整材料信息");
            return;
        } else {
            // Every material needs both a name and a volume; a single incomplete row blocks the
            // publish.
            for (MaterialBean model:
                    fragment.materialList) {
                if (StringUtils.isEmpty(model.getMaterialName()) || StringUtils.isEmpty(model.getMaterialVolume())) {
                    fragment.showToast("请填写完整材料信息");
                    return;
                }
            }
        }

        if (StringUtils.isEmpty(fragment.temperature)) {
            fragment.showToast("请填写细节-烘焙温度");
            return;
        }
        if (StringUtils.isEmpty(fragment.minutes)) {
            fragment.showToast("请填写细节-烘焙时长");
            return;
        }

        if (fragment.stepList == null || fragment.stepList.size() == 0) {
            fragment.showToast("请填写制作步骤信息");
            return;
        } else {

            for (StepGridItemModel model:
                    fragment.stepList) {
                if (StringUtils.isEmpty(model.stepDesc)) {
                    fragment.showToast("请填写制作步骤信息");
                    return;
                }
            }
        }

        // The cover joins the step list so it uploads in the same batch; the contains check keeps
        // a repeated tap from adding it twice, and PublishUploadCallback removes it again if an
        // upload fails.
        if (!fragment.stepList.contains(fragment.coverModel)) {
            fragment.stepList.add(fragment.coverModel);
        }
        AndroidUtil.hideKeyboardFromFocus(fragment.getActivity());
        // The callback addresses steps by upload index, so stepList must keep its order until the
        // last upload reports.
        new PhotoUploader(fragment.getActivity()).startUpload(fragment.stepList, new PublishUploadCallback(this, workTitle));
    }
}
