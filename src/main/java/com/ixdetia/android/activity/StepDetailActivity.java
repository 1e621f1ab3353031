/*
 * Shows one recipe step and its comments. initView with a bundle that has no step only resolves
 * stepId from the intent. Called again from the request-10 handler with the fetched Step, it
 * builds the header, comment list and input. onInit sends the step request only for a positive
 * stepId, and its success asks for comment page 0 (request 5), whose results replace or extend
 * commentAdapter. A posted comment (request 2002) is prepended as a locally built Comment for the
 * current user rather than reloaded.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.component.MyLinearLayout;
import com.ixdetia.android.component.MyPageListView;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.gsonmodel.Comment;
import com.ixdetia.android.gsonmodel.Image;
import com.ixdetia.android.gsonmodel.Step;
import com.ixdetia.android.gsonmodel.User;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.ShareStepDetailRequest;
import com.ixdetia.android.request.StepCommentListRequest;
import com.ixdetia.android.request.StepCommentRequest;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

public class StepDetailActivity extends BaseActivity {

    int stepId;
    EditText commentInput;
    MyPageListView commentListView;
    AutoBaseAdapter commentAdapter;

    /**
     * Reset to 0 after a successful comment post.
     */
    int replyCommentId;
    /**
     * Page index of the last successfully loaded comment page.
     */
    int currentPage;
    int clickPosition;
    int clickItemViewHeight;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_detail;
    }


    @Override
    protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> req, boolean ok) {
        super.onRequestResult(requestCode, req, ok);
        switch (requestCode) {
            case 10:
                if (ok) {
                    ShareStepDetailRequest r = (ShareStepDetailRequest) req;
                    Bundle bundle = new Bundle();

                    try {
                        Step step = r.getResult();
                        bundle.putSerializable("step", step);
                        // Reuses initView with a bundle holding the step, so it takes the step
                        // branch that creates commentAdapter. The comment request is sent only
                        // after that, because its results go into the adapter.
                        initView(bundle);

                        sendRequest(new StepCommentListRequest(stepId, 0));

                    } catch (Exception e) {
                        // Any exception while reading or binding the step is logged, and the
                        // comments are then not requested.
                        TtLog.logErrorWithCause(this.pageId, "get step detail error.", e);
                    }
                } else {
                    // A failed step load leaves nothing to show, so the screen closes.
                    showToast("请求失败，请重试!");
                    finish();
                }
                break;
            case 2002:
                dismissProgress();
                if (ok) {
                    commentInput.setText("");
                    StepCommentRequest r = (StepCommentRequest) req;

                    // The comment is built from the request's own content and timestamp, plus the
                    // session user's id, name and avatar. It is always top-level, with parent id
                    // 0.
                    Comment comment = new Comment();
                    comment.setContent(r.commentContent);
                    comment.setCreateDate(r.timestamp);
                    comment.setParentCommentId(0);
                    int myUid = UserSession.getMyUid(getApplicationContext());
                    String username = UserSession.getMyUsername(getApplicationContext());
                    String avatarId = UserSession.getMyAvatarId(getApplicationContext());

                    User user = new User(myUid, username, new Image(avatarId));
                    comment.setUser(user);

                    commentAdapter.prependItem(comment);
                    // The scroll runs 400 ms after the prepend.
                    mainHandler.postDelayed(new StepDetailScrollRunnable(this), 400);
                    replyCommentId = 0;
                }
                break;
            case 5:
                dismissProgress();

                AndroidUtil.hideKeyboardFromFocus(getContext());

                if (ok) {
                    currentPage = req.getPageIndex();
                    // Page 0 replaces the whole list, dropping old comments; later pages append,
                    // so page 2 adds after page 1's items.
                    if (currentPage == 0) {
                        commentAdapter.replaceItems(req.getResult().getListData());
                    } else {
                        commentAdapter.appendItems(req.getResult().getListData());
                    }
                }
                // Called on success and failure alike; the flag passed is true only when the
                // request failed.
                commentListView.setLoadComplete(!ok);
                break;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // The id may arrive as an int extra or as a string extra. The string, or "0" when
            // absent, is parsed as the int default, even when an int extra exists. A non-numeric
            // string throws NumberFormatException here.
            stepId = getIntent().getIntExtra("stepId", Integer.parseInt(
                    getIntent().getStringExtra("stepId") != null ? getIntent().getStringExtra("stepId") : "0"));
            if (stepId == 0) {
                TtLog.logError(pageId, "stepId = 0 !!");
            }
        } else {
            // A bundle without a step, such as a restored instance state, falls back to the intent
            // id.
            Step step = (Step) savedInstanceState.getSerializable("step");
            if (step == null) {
                stepId = getIntent().getIntExtra("stepId", Integer.parseInt(
                        getIntent().getStringExtra("stepId") != null ? getIntent().getStringExtra("stepId") : "0"));
                if (stepId == 0) {
                    TtLog.logError(pageId, "stepId = 0 !!");
                }
            } else{

                // Reached only when the bundle carries a step, which is what the request-10
                // handler passes.
                setTitle("步骤详情");

                // key board show/hide listener
                MyLinearLayout layout = (MyLinearLayout) findView(R.id.content_layout);
                layout.setOnKeyboardChangedListener(new StepDetailScrollListener(this));

                // init ListView
                commentListView = (MyPageListView) findView(R.id.comment_list_view);

                // next page listener
                commentListView.setOnLoadMoreListener(new LoadNextStepListener(this));


                // inflate list view step header view
                View headerView = getLayoutInflater().inflate(R.layout.my_cake_step_item, commentListView, false);

                // hide remove item btn
                headerView.findViewById(R.id.remove_item_btn).setVisibility(View.GONE);

                // remove padding
                headerView.setPadding(0, 0, 0, 0);

                // hide step header [ step [num]]
                findViewIn(headerView, R.id.step_header_panel).setVisibility(View.GONE);

                // query step views
                ImageView stepImg = (ImageView)findViewIn(headerView, R.id.step_img);
                TextView stepNum = (TextView)findViewIn(headerView, R.id.step_num);
                TextView stepContent = (TextView)findViewIn(headerView, R.id.step_content);

                // The image view width is the screen width minus 12 dp, sized from the image's own
                // width and height. At 3x density on a 1080 px screen that is 1080 - 36 = 1044 px,
                // and the loader is asked for the same width.
                AndroidUtil.setViewLayoutParam(stepImg, screenWidth - dpToPx(12), step.getStepImg().getWidth(), step.getStepImg().getHeight());
                UImageLoader.getInstance(getApplicationContext()).displayImage(step.getStepImg().getImageId(), stepImg, screenWidth - dpToPx(12), 0, null);
                stepNum.setText(String.valueOf(step.getStepNum()));
                stepContent.setText(step.getStepContent());


                // The header is added before setAdapter, which older platform versions require.
                commentListView.addHeaderView(headerView);


                commentAdapter = new CommentAdapter(this, getApplicationContext(), R.layout.fragment_event_comment_item);

                commentListView.setAdapter(commentAdapter);

                commentInput = (EditText) findView(R.id.send_comment_text);
                ImageView sendCommBtn = (ImageView) findView(R.id.send_comment_btn);
                sendCommBtn.setOnClickListener(new SendCommentClickListener(this));

            }
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // A stepId of 0 or below sends no request and only logs an error, so the screen stays
        // unbuilt.
        if (stepId > 0) {
            showProgress(this, "请稍等..",new StepDetailCancelListener(this));
            sendRequest(new ShareStepDetailRequest(stepId));
        }  else{
            TtLog.logError(pageId, "stepId == 0");
        }
    }

}
