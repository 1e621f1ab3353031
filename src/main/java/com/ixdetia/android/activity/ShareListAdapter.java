/*
 * Binds each share in CommListActivity's list to a row with a cover, a name, the author's avatar
 * and the author's name, loading images through UImageLoader at fixed sizes. bindItem stores the
 * share id as a keyed view tag, and onItemClick reads it back to open ShareDetailActivity for that
 * share.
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
import com.ixdetia.android.gsonmodel.ShareListGsonModel;
import com.ixdetia.android.util.UImageLoader;

class ShareListAdapter extends AutoBaseAdapter<ShareListGsonModel.Share> {

    final CommListActivity activity;

    int imageSize;
    int avatarSize;


    ShareListAdapter(CommListActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
        // Sizes are converted once here: the cover at 80 dp and the avatar at 40 dp, both square.
        imageSize = activity.dpToPx(80);
        avatarSize = activity.dpToPx(40);
    }

    @Override
    protected void bindItem(int position, ShareListGsonModel.Share item, @NonNull View v) {
        ImageView image = (ImageView)findCachedView(R.id.share_cover, v);
        TextView shareName = (TextView)findCachedView(R.id.share_name, v);
        ImageView avatar = (ImageView)findCachedView(R.id.share_avatar, v);
        TextView userName = (TextView)findCachedView(R.id.share_user_name, v);

        // image
        UImageLoader.getInstance(activity.getApplicationContext()).displayImage(item.shareConverImg.imageId, image, imageSize, imageSize, null);

        // share name
        shareName.setText(item.shareName);

        // avatar
        UImageLoader.getInstance(activity.getApplicationContext()).displayImage(item.user.getAvatarId().getImageId(), avatar, avatarSize, avatarSize, null);

        // user name
        userName.setText(item.user.getUserName());
        // The tag is keyed by a resource id so it is separate from the view's plain tag;
        // onItemClick reads the same key.
        v.setTag(R.string.view_tag_key, item.shareId);
    }

    @Override
    protected void onItemClick(View v) {
        Integer id = (Integer)v.getTag(R.string.view_tag_key);
        // A view with no tag under this key is ignored.
        if (id != null) {
            activity.startActivity(new Intent(activity.getContext(), ShareDetailActivity.class).putExtra("shareId", id));
        }
    }
}
