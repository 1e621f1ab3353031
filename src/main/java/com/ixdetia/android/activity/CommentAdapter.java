/*
 * Binds comment rows for StepDetailActivity's list and turns a tap on a row into a reply. bindItem
 * loads the author's avatar, shows the author name in a colored span followed by the comment text,
 * and formats the creation time. It also stores the row position on the Comment and tags the row
 * view with it. onItemClick reads that tag back. Unless the author is the current user, it
 * prefills the activity's comment input with an @-mention, records the position, row height and
 * comment id on the activity, and toggles the keyboard, so StepDetailScrollListener and
 * SendCommentClickListener can act on those values.
 */
package com.ixdetia.android.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.gsonmodel.Comment;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

import java.sql.Date;
import java.text.SimpleDateFormat;

class CommentAdapter extends AutoBaseAdapter<Comment> {

    final StepDetailActivity activity;

    /**
     * One formatter is reused for every row, and getCreateDate is passed to the Date constructor
     * as epoch milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    CommentAdapter(StepDetailActivity activity, Context context, int resourceId) {
        super(context, resourceId);
        this.activity = activity;
    }

    @Override
    protected void bindItem(int position, Comment item, @NonNull View convertView) {
        ImageView ivCommentAvatar = findCachedView(R.id.step_comment_avatar, convertView);
        TextView tvCommentUser = findCachedView(R.id.step_comment_user, convertView);
        TextView tvCommentDate = findCachedView(R.id.step_comment_date, convertView);


        // The avatar is requested as a 60dp square, converted to pixels through the activity.
        UImageLoader.getInstance(activity.getApplicationContext()).displayImage(item.getUser().getAvatarId().getImageId(),
                ivCommentAvatar, activity.dpToPx(60), activity.dpToPx(60), null);


        String userName = item.getUser().getUserName() + ":";

        //build the username.
        SpannableStringBuilder builder = new SpannableStringBuilder(userName);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.com_facebook_blue));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text added at its end, so the
        // content appended below stays in the default color.
        builder.setSpan(blueSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //user name
        tvCommentUser.setText(builder);

        //comment content
        tvCommentUser.append(" " + item.getContent());

        //comment date
        tvCommentDate.setText(dateFormat.format(new Date(item.getCreateDate())));

        // The position is kept on the item so that onItemClick, which only gets the view, can tell
        // the activity which row was tapped.
        item.position = position;

        //set value to view tag.
        convertView.setTag(R.string.view_tag_key,item);
    }


    @Override
    protected void onItemClick(View view) {
        Comment item = (Comment) view.getTag(R.string.view_tag_key);
        // A tap on one's own comment only shows a toast and leaves the input and the reply state
        // untouched.
        if(UserSession.getMyUid(activity.getApplicationContext()) == item.getUser().getUid()){
            activity.showToast("请不要回复自己>_<");
        }else{
            String commentPrefix = "@" + item.getUser().getUserName() + " ";
            // clickPosition and clickItemViewHeight are read by StepDetailScrollListener when the
            // keyboard changes the layout height, to scroll the tapped row into view.
            activity.clickPosition = item.position;

            activity.clickItemViewHeight = view.getHeight();

            TtLog.logDebug(activity.pageId, "clickItemViewHeight : " + activity.clickItemViewHeight);

            // The cursor goes after the prefix, for example "@ab " has length 4, so the selection
            // is set to 4.
            activity.commentInput.setText(commentPrefix);
            //set the cursor to the end of the string.
            activity.commentInput.setSelection(commentPrefix.length());
            activity.commentInput.requestFocus();

            AndroidUtil.toggleSoftInput(activity, activity.commentInput);
            // SendCommentClickListener passes replyCommentId to StepCommentRequest, so the next
            // send goes in as a reply to this comment.
            activity.replyCommentId = item.getCid();
        }
    }
}
