/*
 * Receives per-photo results from PhotoUploader for the step list built by PublishClickListener
 * and writes each returned photo id into the matching step. When the last index reports, it either
 * sends a PublishShareRequest built from the fragment's form fields, or, if any photo failed,
 * takes the cover out of the list and asks the user to retry.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.request.PublishShareRequest;
import com.ixdetia.android.util.UploadListener;

class PublishUploadCallback implements UploadListener {
    final PublishClickListener publishListener;
    final String workTitle;
    /**
     * Sticky across callbacks: one failed photo makes the whole batch count as failed.
     */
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

        // index is the position in stepList, so the id lands on the step that was uploaded.
        if (!success) failed = true;
        else publishListener.fragment.stepList.get(index).photoId = photoId;
        // The batch ends when the last index reports; with four steps plus the cover that is index
        // 4.
        if (index == publishListener.fragment.stepList.size() - 1) {
            // A failed upload is not published; the cover leaves the step list, as after a publish.
            if (failed) {
                publishListener.fragment.stepList.remove(publishListener.fragment.coverModel);
                publishListener.fragment.showToast("图片上传失败，请重试");
                return;
            }
            // request service
            publishListener.fragment.showProgress(publishListener.fragment.getContext(), "请稍等..", null);
            PublishShareRequest request = new PublishShareRequest(null);
            request.setShareName(workTitle);
            request.setShareDesc(publishListener.fragment.simpleDesc);
            request.setTemperature(publishListener.fragment.temperature);
            request.setMinutes(publishListener.fragment.minutes);
            request.setWaterBath(publishListener.fragment.isWaterBath);
            request.setShareType(publishListener.fragment.shareType);
            request.setMaterials(publishListener.fragment.materialList);
            // The steps sent still include the cover, now carrying its uploaded photo id.
            request.setSteps(publishListener.fragment.stepList);
            request.setTips(publishListener.fragment.shareTips);
            publishListener.fragment.sendRequest(request);
        }
    }
}
