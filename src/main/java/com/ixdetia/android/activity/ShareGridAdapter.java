/*
 * Binds share cards in ShareListFragment's staggered grid and opens ShareDetailActivity on tap.
 * Each card's image view is sized from imageWidth and the cover's dimensions, then cleared and
 * given the cover's main color as its background. The cover is then only queued in the image
 * loader, and the queued tasks run when the grid stops scrolling or shortly after a page loads.
 * The row is tagged with the shareId, which onItemClick passes on as the "shareId" extra.
 */
package com.ixdetia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.component.MyImageView;
import com.ixdetia.android.gsonmodel.ShareListGsonModel;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

class ShareGridAdapter extends AutoBaseAdapter<ShareListGsonModel.Share> {

    final ShareListFragment fragment;

    ShareGridAdapter(ShareListFragment fragment,Context context,int listItemId){
        super(context,listItemId);
        this.fragment = fragment;

    }


    @Override
    protected void bindItem(int position,ShareListGsonModel.Share item, @NonNull View convertView) {
        MyImageView imageView = findCachedView(R.id.share_list_item_img,convertView);

        AndroidUtil.setFrameViewSize(imageView.imageView,fragment.imageWidth,item.shareConverImg.width,item.shareConverImg.height);

        imageView.imageView.setTag(item.shareConverImg.imageId);
        // Clearing the bitmap keeps a recycled card from showing an old cover until the queued
        // load fills it.
        imageView.imageView.setImageBitmap(null);


        AndroidUtil.setViewBackgroundColor(imageView,item.shareConverImg.mainColor);

        // enqueueTask only queues the load. processPendingTasks in ShareListScrollListener and
        // ResumeRequestsRunnable starts the queued loads, so cards passed during a fast scroll are
        // not loaded at once.
        UImageLoader.getInstance(fragment.getActivity()).enqueueTask(item.shareConverImg.imageId,imageView.imageView,fragment.imageWidth,0);

        TextView title = findCachedView(R.id.share_list_item_text,convertView);
        title.setText(item.shareName);

        convertView.setTag(R.string.view_tag_key,item.shareId);
    }

    @Override
    protected void onItemClick(View view) {
        Integer id = (Integer) view.getTag(R.string.view_tag_key);
        // With no shareId tag nothing opens and only an error is logged.
        if(id != null){
            fragment.startActivity(new Intent(fragment.getActivity(), ShareDetailActivity.class).putExtra("shareId",id.intValue()));
        }else{
            TtLog.logError(fragment.logTag,"shareId is null");
        }
    }
}
