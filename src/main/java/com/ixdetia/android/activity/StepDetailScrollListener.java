/*
 * Reacts to keyboard-driven height changes in StepDetailActivity. When a comment row was just
 * tapped, it computes how far from the list top that row should sit to stay above the title bar
 * and the comment bar, then posts ScrollToPositionRunnable to scroll there.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.R;
import com.ixdetia.android.component.KeyboardChangeListener;
import com.ixdetia.android.util.TtLog;

class StepDetailScrollListener implements KeyboardChangeListener {

    final StepDetailActivity activity;

    StepDetailScrollListener(StepDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onHeightUnchanged() {
        TtLog.logDebug(activity.pageId, "down");
    }

    @Override
    public void onHeightChanged(int oldHeight, int newHeight) {
        TtLog.logDebug(activity.pageId, "up " + newHeight);

        // CommentAdapter.onItemClick sets clickItemViewHeight and it is reset to 0 below, so only
        // the first height change after a tap scrolls.
        if (activity.clickItemViewHeight > 0) {

            TtLog.logDebug(activity.pageId, "clickItemViewHeight " + activity.clickItemViewHeight);

            int titleBarHeight = activity.findViewById(R.id.title_bar).getHeight();
            TtLog.logDebug(activity.pageId, "titleBarHeight " + titleBarHeight);

            int bottomCtHeight = activity.findViewById(R.id.comment_bottom_ct).getHeight();
            TtLog.logDebug(activity.pageId, "bottomCtHeight " + bottomCtHeight);

            // With newHeight 1000, a 120 px row, a 96 px title bar and a 110 px bottom bar,
            // distance is 674, the offset passed to setSelectionFromTop.
            int distance = newHeight - activity.clickItemViewHeight - titleBarHeight - bottomCtHeight;
            TtLog.logDebug(activity.pageId, "distance " + distance);

            activity.clickItemViewHeight = 0;

            // A distance of zero or less, where the row cannot fit, skips the scroll.
            if (distance > 0) {
                TtLog.logDebug(activity.pageId, "clickPosition " + activity.clickPosition);

                activity.mainHandler.postDelayed(new ScrollToPositionRunnable(this, distance), 300);
            }
        }
    }

}
