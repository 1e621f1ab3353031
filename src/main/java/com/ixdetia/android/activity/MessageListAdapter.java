/*
 * Binds push messages to list rows, each showing the trigger user's avatar, name, content and
 * time. Every row stores its PushMsg in the row tag. A row click reads that tag back and opens the
 * step detail screen, passing the target id, only for push type 1.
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
import com.ixdetia.android.gsonmodel.PushMsg;
import com.ixdetia.android.util.UImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageListAdapter extends AutoBaseAdapter<PushMsg> {

	final MessageActivity activity;
	int avatarSize;
	/**
	 * Minute precision without seconds, in the default locale and time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	MessageListAdapter(MessageActivity activity, Context context, int resId) {
		super(context, resId);
		this.activity = activity;
		// 60 dp in pixels, computed once and requested as both avatar width and height.
		avatarSize = activity.dpToPx(60.0F);
	}

	@Override
	protected void bindItem(int pos, PushMsg item, @NonNull View itemView) {
		ImageView imgAvatar = (ImageView) findCachedView(R.id.imgAvatar, itemView);
		TextView tvNick = (TextView) findCachedView(R.id.tvNick, itemView);
		TextView tvContent = (TextView) findCachedView(R.id.tvContent, itemView);
		TextView tvTime = (TextView) findCachedView(R.id.tvTime, itemView);

		UImageLoader.getInstance(activity.getApplicationContext()).displayImage(item.getTriggerAvatarId(), imgAvatar,
				avatarSize, avatarSize, null);
		tvNick.setText(item.getTriggerUserName());
		tvContent.setText(item.getTriggerContent());
		// The trigger date is read as epoch milliseconds by the Date constructor.
		tvTime.setText(dateFormat.format(new Date(item.getTriggerDate())));
		// The string resource id serves only as a unique tag key; onItemClick relies on this tag
		// being set.
		itemView.setTag(R.string.view_tag_key, item);
	}

	@Override
	protected void onItemClick(View v) {
		PushMsg item = (PushMsg) v.getTag(R.string.view_tag_key);
		// Other push types do nothing on click.
		if (item.getPushType() == 1) {
			activity.startActivity(new Intent(activity.getContext(), StepDetailActivity.class)
					.putExtra("stepId", item.getTargetId()));
		}
	}

}
