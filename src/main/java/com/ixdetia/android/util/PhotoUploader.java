/*
 * Uploads a list of photos one at a time to Qiniu storage behind a modal progress dialog.
 * startUpload builds the dialog and calls uploadPhoto for index 0. Each call shrinks the photo if
 * it exceeds 2048x1536 pixels, then starts an upload whose UploadCompletionHandler calls
 * uploadPhoto with the next index, so files go strictly in order with one token. Whether the
 * dialog is showing is the shared run flag: the progress, cancel and completion handlers stop once
 * it closes.
 */
package com.ixdetia.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.photopicker.PhotoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoUploader {
    private UploadManager uploadManager;
    /**
     * Held weakly; startUpload logs and returns once the activity is gone.
     */
    private WeakReference<Activity> activityRef;

    public PhotoUploader(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.uploadManager = new UploadManager(new Configuration.Builder().zone(AppConfig.uploadZone).upPort(AppConfig.uploadPort)
                .putThreshhold(AppConfig.uploadPutThreshold).build());
    }

    /**
     * 开始批量上传照片
     */
    public void startUpload(final ArrayList<StepGridItemModel> photoPaths, UploadListener listener) {
        Activity act = activityRef.get();
        if (act == null) {
            TtLog.logError("UploadPhotosUtil", "activity is null");
            return;
        }
        // A null or empty list shows no dialog and produces no callbacks.
        if (photoPaths != null && photoPaths.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("上传中，请稍等..");
            final View progressLayout = act.getLayoutInflater().inflate(R.layout.dialog_progress, null);
            ViewGroup.LayoutParams layoutParams = progressLayout.getLayoutParams();
            // Inflating with a null parent leaves no layout params, so they are created here to
            // force full width and wrap-content height.
            if (layoutParams == null)
                layoutParams = new ViewGroup.LayoutParams(0, 0);

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            progressLayout.setLayoutParams(layoutParams);
            final ProgressBar progressBar = (ProgressBar) progressLayout.findViewById(R.id.system_config_download_progress_progressbar);
            final TextView taskProgressTV = (TextView) progressLayout.findViewById(R.id.system_config_download_task_progress_text);
            final TextView percentView = (TextView) progressLayout.findViewById(R.id.system_config_download_progress_text);
            builder.setView(progressLayout);
            // Back cancels and dismisses the dialog, which is what halts the chain, since
            // UploadCancelListener itself does nothing. Touches outside are ignored so a stray tap
            // cannot stop it.
            builder.setCancelable(true);
            builder.setOnCancelListener(new UploadCancelListener(this));
            final Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The token is fetched once and passed along the whole chain.
            uploadPhoto(photoPaths, 0, UserSession.getMyQnToken(act.getApplicationContext()), listener, progressBar, taskProgressTV, percentView, dialog, act);
        }
    }


    /**
     * 递归上传照片操作
     */
    @SuppressWarnings("deprecation")
    final void uploadPhoto(final ArrayList<StepGridItemModel> photoPaths, final int index, String token, final UploadListener listener,
                           final ProgressBar progressBar, final TextView taskProgressTV, final TextView percentView,
                           final Dialog dialog, final Activity act) {
        // Past the last index, or once the dialog is closed, the chain ends and the dialog is
        // dismissed if still shown; with 3 photos, the call for index 3 dismisses it.
        if (photoPaths.size() > index && dialog.isShowing()) {

            // Shows a 1-based counter, so index 1 of 5 gives 2/5.
            taskProgressTV.setText((index + 1) + "/" + photoPaths.size());
            percentView.setText("0%");
            progressBar.setProgress(0);

            final StepGridItemModel model = photoPaths.get(index);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // A bounds-only decode reads outWidth and outHeight without allocating pixels; the
            // same options are reused for the real decode.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(model.getUploadFilePath(), options);
            double outWidth = options.outWidth;
            double outHeight = options.outHeight;
            double size = 2048 * 1536;
            // 像素总数超过 2048*1536 时按比例降采样
            if (outWidth * outHeight > size) {
                // The scale is the square root of the pixel ratio, at least 2. 4000x3000 gives
                // sqrt(12000000/3145728) ≈ 1.95, so 2; 6000x4000 gives ≈ 2.76, rounded to 3.
                double result = Math.sqrt(outWidth * outHeight / size);
                if (result > 2) {
                    options.inSampleSize = (int) Math.round(result);
                } else {
                    options.inSampleSize = 2;
                }
                TtLog.logInfo("UploadPhotosUtil", "upload index : " + index + " |  inSampleSize : " + options.inSampleSize);
                File photoFile = new File(model.getPhotoFilePath());
                // The cache name is the photo file name up to its first dot, so IMG_1.jpg becomes
                // IMG_1 in AppConfig.tempDir.
                File cacheFile = new File(AppConfig.tempDir, photoFile.getName().split("\\.")[0]);

                // An existing non-empty cache file skips decoding and saving.
                if (cacheFile.exists() && cacheFile.length() != 0) {
                    TtLog.logInfo("UploadPhotosUtil", "已存在, " + outWidth + " " + outHeight + " " + model.size / 1024);
                } else {
                    options.inJustDecodeBounds = false;

                    Bitmap bmp = PhotoUtils.decodeFileWithRetry(model.getUploadFilePath(), options);
                    if (bmp != null) {
                        if (PhotoUtils.saveMiniBitmap(bmp, model.getPhotoFilePath(), AppConfig.tempDir)) {
                            // On a successful save the upload path moves to cacheFile, width and
                            // height become the bounds divided by inSampleSize, and size is the
                            // length of that file.
                            model.setUploadFilePath(cacheFile.getAbsolutePath());
                            model.width = (int) (outWidth / options.inSampleSize);
                            model.height = (int) (outHeight / options.inSampleSize);

                            TtLog.logInfo("UploadPhotosUtil", "压缩前, " + outWidth + " " + outHeight + " " + model.size / 1024);
                            model.size = (new File(model.getUploadFilePath())).length();
                            TtLog.logInfo("UploadPhotosUtil", "压缩后, " + model.width + " " + model.height + " " + model.size / 1024);
                        } else {
                            TtLog.logError("UploadPhotosUtil", "upload() save bitmap fail !");
                        }
                    } else {
                        TtLog.logError("UploadPhotosUtil", "upload() get bitmap fail !");
                    }
                }

            } else {
                TtLog.logInfo("UploadPhotosUtil", "无需压缩, " + outWidth + " " + outHeight + " " + model.size / 1024);
            }
            // Either the original file or the shrunk cache file; a failed decode or save above is
            // only logged, so the original is sent.
            String uploadFilePath = model.getUploadFilePath();
            // Custom x: variables send app version, main colour, dimensions, type, size and user
            // id with the file.
            Map<String, String> params = new HashMap<>();
            params.put("x:version", AndroidUtil.getAppVersionName(activityRef.get().getApplicationContext()));
            params.put("x:mcolor", String.valueOf(model.mainColor));
            params.put("x:width", String.valueOf(model.width));
            params.put("x:height", String.valueOf(model.height));
            params.put("x:type", model.mimeType);
            params.put("x:size", String.valueOf(model.size));
            params.put("x:uid", String.valueOf(UserSession.getMyUid(activityRef.get().getApplicationContext())));

            // No MIME type and CRC check on; the progress handler and cancellation signal both
            // watch the dialog.
            UploadOptions uploadOptions = new UploadOptions(params, null, true, new UploadProgressHandler(this, dialog, act, progressBar, percentView, listener, index), new UploadCancellationSignal(this, dialog));
            // No key is passed; the completion handler carries every argument needed to call
            // uploadPhoto for index + 1.
            uploadManager.put(uploadFilePath, null, token, new UploadCompletionHandler(this, dialog, listener, act, index, photoPaths, token, progressBar, taskProgressTV, percentView), uploadOptions);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
