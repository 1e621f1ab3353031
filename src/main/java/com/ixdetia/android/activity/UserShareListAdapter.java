/*
 * Binds rows of the profile share list: cover image, share name, a relative or formatted date, and
 * a day icon on the first row. The share id is stored on each row view, and a click on a positive
 * id opens ShareDetailActivity. One SimpleDateFormat and one Calendar are reused for every bind.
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
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.UImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class UserShareListAdapter extends AutoBaseAdapter<ShareListGsonModel.Share> {
    final ProfileFragment owner;
    /**
     * Both are mutable and shared by all rows, so binding must stay on one thread.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    final Calendar calendar = Calendar.getInstance(Locale.getDefault());
    final int imageWidth;

    UserShareListAdapter(ProfileFragment profileFragment, Context context, int resource, int imageWidth) {
        super(context, resource);
        owner = profileFragment;
        this.imageWidth = imageWidth;
    }

    @Override
    protected void bindItem(int position, ShareListGsonModel.Share item, @NonNull View view) {
        ImageView coverView = (ImageView) findCachedView(R.id.im_product, view);
        TextView workNameView = (TextView) findCachedView(R.id.tv_work_name, view);

        TextView dateView = (TextView) findCachedView(R.id.tv_work_create_date, view);

        ImageView dayIcon = (ImageView) findCachedView(R.id.im_follow_day_pic, view);
        // Only row 0 shows the icon; INVISIBLE keeps the space so all rows line up.
        if (position == 0) {
            dayIcon.setVisibility(View.VISIBLE);
        } else {
            dayIcon.setVisibility(View.INVISIBLE);
        }

        View distributor = findCachedView(R.id.view_day_distributor, view);
        AndroidUtil.setViewBackgroundColor(distributor, item.shareConverImg.mainColor);

        // Cleared before enqueueing so a recycled row does not show the previous share's cover.
        coverView.setImageDrawable(null);

        // target load width: screen width minus the item's horizontal margin
        UImageLoader.getInstance(owner.getAppContext()).enqueueTask(item.shareConverImg.imageId, coverView,
                owner.screenWidth - imageWidth, 0);

        workNameView.setText(item.shareName);


        long createTime = item.createDate;
        // A creation time in the future skips the relative labels and shows the plain date.
        if (System.currentTimeMillis() > createTime) {
            calendar.setTimeInMillis(createTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            calendar.setTimeInMillis(System.currentTimeMillis());
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH);
            int nowDay = calendar.get(Calendar.DATE);
            // Relative labels need the same year and month; created on the 14th and now the 15th
            // gives "昨天", but the 31st viewed on the 1st fails the month check and shows the date.
            if (year == nowYear) {
                if (month == nowMonth) {
                    if (day == nowDay) {
                        dateView.setText("今天");
                    } else if (day + 1 == nowDay){
                        dateView.setText("昨天");
                    } else {
                        dateView.setText(dateFormat.format(new Date(createTime)));
                    }
                } else {
                    dateView.setText(dateFormat.format(new Date(createTime)));
                }
            } else {
                dateView.setText(dateFormat.format(new Date(createTime)));
            }
        } else {
            dateView.setText(dateFormat.format(new Date(createTime)));
        }


        // The tag key here is the one onItemClick reads back.
        view.setTag(R.string.view_tag_key, item.shareId);
    }

    @Override
    protected void onItemClick(View view) {
        Integer id = (Integer) view.getTag(R.string.view_tag_key);
        // A missing or non-positive id opens nothing.
        if (null != id && id > 0) {
            owner.startActivity(new Intent(owner.getContext(), ShareDetailActivity.class).putExtra("shareId", id.intValue()));
        }
    }
}
