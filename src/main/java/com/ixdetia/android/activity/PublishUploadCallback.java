package com.ixdetia.android.activity;

import com.ixdetia.android.request.PublishShareRequest;
import com.ixdetia.android.util.UploadListener;

/**
 * Receives per-photo upload results and sends the publish request once the last item in the step
 * list has finished.
 */
class PublishUploadCallback implements UploadListener {
    final PublishClickListener publishListener;
    final String workTitle;
    boolean failed;

    PublishUploadCallback(PublishClickListener publishClickListener, String workTitle) {
        this.publishListener = publishClickListener;
        this.workTitle = workTitle;
    }

    @Override
    public void onProgress(int index, int percent) {

    }

    @Override
    public void onComplete(int index, boolean success, String photoId) {

        if (!success) failed = true;
        else publishListener.activity.stepList.get(index).photoId = photoId;
        // Only the last index triggers the request, which assumes the uploads complete in order.
        if (index == publishListener.activity.stepList.size() - 1) {
            // A failed upload is not published; the cover leaves the step list, as after a publish.
            if (failed) {
                publishListener.activity.stepList.remove(publishListener.activity.coverModel);
                publishListener.activity.showToast("图片上传失败，请重试");
                return;
            }
            // request service
            publishListener.activity.showProgress(publishListener.activity.getContext(), "请稍等..", null);
            PublishShareRequest request = new PublishShareRequest(null);
            request.setShareName(workTitle);
            request.setShareDesc(publishListener.activity.simpleDesc);
            request.setTemperature(publishListener.activity.temperature);
            request.setMinutes(publishListener.activity.minutes);
            request.setWaterBath(publishListener.activity.isWaterBath);
            request.setShareType(publishListener.activity.shareType);
            request.setMaterials(publishListener.activity.materialList);
            request.setSteps(publishListener.activity.stepList);
            request.setTips(publishListener.activity.shareTips);
            publishListener.activity.sendRequest(request);
        }
    }
}
