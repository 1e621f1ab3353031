/*
 * Binds the step rows of ShareDetailActivity. Each row shows the step image, sized for the screen
 * width minus columnGap, along with the step number, the step text and the comment count. Tapping
 * the row, or only the comment count through the shared StepItemClickListener, opens
 * StepDetailActivity with the step's "stepId" extra. The row is tagged under view_tag_key and the
 * count view with the plain tag, and each click path reads back its own tag.
 */
package com.ixdetia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.gsonmodel.Step;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.UImageLoader;

class ShareDetailStepAdapter extends AutoBaseAdapter<Step> {

    final ShareDetailActivity activity;

    /**
     * One listener is shared by all rows; it finds its Step through the plain tag that bindItem
     * sets on the count view.
     */
    View.OnClickListener itemClickListener = new StepItemClickListener(this);

    // 从屏幕宽度中减去的宽度，用于计算步骤图片的显示宽度
    final int columnGap;

    ShareDetailStepAdapter(ShareDetailActivity activity, final Context context, final int resourceId, int columnsGap) {
        super(context, resourceId);
        this.activity = activity;
        this.columnGap = columnsGap;
    }

    @Override
    protected void bindItem(int position, Step item, @NonNull View convertView) {
        ImageView stepImg = (ImageView) convertView.findViewById(R.id.share_step_image);
        TextView stepNum = (TextView) convertView.findViewById(R.id.share_step_num);
        TextView stepContent = (TextView) convertView.findViewById(R.id.share_step_content);
        TextView stepCommentCount = (TextView) convertView.findViewById(R.id.share_step_comment_count);
        stepCommentCount.setText("" + item.getCommentCount());

        // 以屏幕的固定宽度去缩放图片。
        AndroidUtil.setRelativeViewSize(stepImg, activity.screenWidth - columnGap, item.getStepImg().getWidth(), item.getStepImg().getHeight());
        // Clearing the drawable before the new load keeps a recycled row from showing the previous
        // step's image.
        stepImg.setImageDrawable(null);
        UImageLoader.getInstance(activity.getApplicationContext()).displayImage(item.getStepImg().getImageId(),stepImg,activity.screenWidth, 0, null);

        stepNum.setText(String.valueOf(item.getStepNum()));
        stepContent.setText(item.getStepContent());

        stepCommentCount.setOnClickListener(itemClickListener);
        // The Step is stored as the plain tag because that is what StepItemClickListener reads.
        stepCommentCount.setTag(item);


        convertView.setTag(R.string.view_tag_key, item);
    }

    @Override
    protected void onItemClick(View view) {

        Step item = (Step) view.getTag(R.string.view_tag_key);

        Intent intent = new Intent(activity.getContext(),StepDetailActivity.class);
        intent.putExtra("stepId", item.getStepId());
        activity.startActivity(intent);
    }
}
