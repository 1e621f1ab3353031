/*
 * Gives each subclass fragment a unique log tag, screen metrics, a ServiceManager created once,
 * and a content view that is inflated once and then reused. onCreate calls onInitData and then
 * bindService. onCreateView inflates getLayoutId once, calls initViews, and hands the same view
 * back on later calls. sendRequest either sends the user to LoginActivity or passes the request to
 * the service. ServiceResponseHandler reports each result through onDataLoaded and clears
 * pendingRequest. The progress dialog and CancelListenerWrapper link a cancel to that same pending
 * request.
 */
package com.ixdetia.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.service.ServiceManager;
import com.ixdetia.android.service.IxdeTiaService;
import com.ixdetia.android.util.TtLog;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

/**
 * Base for fragments that inflate one layout, talk to IxdeTiaService through a ServiceManager, and
 * keep at most one pending request at a time.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Built in onCreate as the class name plus a random UUID. It is then used as the response
     * handler's tag, as each request's baseUrl and as the key passed to unbind.
     */
    protected String logTag;
    protected Handler mainHandler;
    protected int screenWidth;
    protected int screenHeight;
    protected float screenDensity;
    private View contentView;
    private ProgressDialog progressDialog;
    private ServiceManager serviceManager;

    /**
     * Holds the last request passed to the service. sendRequest replaces it, and
     * ServiceResponseHandler sets it back to null after onDataLoaded.
     */
    BaseRequest<? extends BaseModel> pendingRequest;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TtLog.logVerbose(logTag, "onActivityCreated()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TtLog.logVerbose(logTag, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TtLog.logVerbose(logTag, "onCreateFragment()");
        super.onCreate(savedInstanceState);
        logTag = generateTag();
        // Bound to the activity's main looper so showToast always shows its toast on the UI
        // thread.
        mainHandler = new Handler(getActivity().getMainLooper());
        // Pixel size and density of the default display, read once per creation, so subclasses can
        // size their views from them.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        // onInitData runs before bindService, so a request sent from onInitData finds serviceManager
        // null and is only logged.
        onInitData(savedInstanceState);
        bindService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TtLog.logVerbose(logTag, "onCreateView()");
        // A value of zero or less means the subclass has no layout, so the default Fragment view
        // is used.
        if (getLayoutId() <= 0) {
            TtLog.logError(logTag, "Not set content layout id");
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // When the view is recreated, for example on return from the back stack, the kept view
            // is reused. It must first be removed from its old parent, because a View with a
            // parent can't be added to a new container.
            if (contentView != null) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // A reused view skips initViews, so initViews runs once for each inflated view and
                // onContentReady covers the later showings.
                onContentReady();
                return contentView;
            }
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        TtLog.logVerbose(logTag, "onInitViews()");
        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        TtLog.logVerbose(logTag, "onDestroy()");
        // Unbinds with the same logTag that was given to the ServiceManager's handler.
        unregisterService();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        TtLog.logVerbose(logTag, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        TtLog.logVerbose(logTag, "onPause()");
        super.onPause();
        // The analytics page name is the bare class name, with no UUID, so all instances of one
        // class count as one page.
        MobclickAgent.onPageEnd(getSimpleClassName());
    }

    @Override
    public void onResume() {
        TtLog.logVerbose(logTag, "onResume()");
        super.onResume();
        MobclickAgent.onPageStart(getSimpleClassName());
        refreshOnResume();
    }

    @Override
    public void onStart() {
        TtLog.logVerbose(logTag, "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        TtLog.logVerbose(logTag, "onStop()");
        super.onStop();
    }

    protected void bindService() {
        // The manager is created only once, so repeated calls keep the existing connection.
        if (serviceManager == null) {
            serviceManager = new ServiceManager(getActivity().getApplicationContext(), IxdeTiaService.class,
                    new ServiceResponseHandler(this, logTag));
        }
    }

    protected abstract void onInitData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected final <T extends View> T findView(int id) {
        // The cast is unchecked; if the caller asks for the wrong view type, a ClassCastException
        // is thrown where the result is used.
        return (T) findViewById(id);
    }

    protected final <T extends View> T findViewIn(int id, View parent) {
        return (T) parent.findViewById(id);
    }

    /**
     * Returns null before onCreateView has run, or when the layout has no view with that id.
     */
    protected View findViewById(int id) {
        View view = null;
        if (contentView != null) {
            view = contentView.findViewById(id);
        } else {
            TtLog.logError(logTag, "contentView is null !!!");
        }
        return view;
    }

    protected void setTitle(int strRes) {
        // Layouts without the shared action bar are skipped silently; this also applies to the
        // other title-bar setters below.
        TextView titleView = (TextView) findViewById(R.id.tvActionBarTitle);
        if (titleView != null) {
            titleView.setText(strRes);
        }
    }

    protected void setTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.tvActionBarTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setLeftButton(int resId, View.OnClickListener listener) {
        ImageView button = (ImageView) findViewById(R.id.ivActionBarLeftButton);
        if (button != null) {
            button.setImageResource(resId);
            button.setOnClickListener(listener);
        }
    }

    protected void hideEmptyView() {
        View emptyView = findViewById(R.id.vActionBarEmptyView);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        } else {
            TtLog.logError(logTag, "view id is invalid !!");
        }

    }

    protected void setTopRightIcon(int resId, View.OnClickListener listener) {
        ImageView button = (ImageView) findViewById(R.id.top_c_manager_right_iv);
        if (button != null) {
            button.setImageResource(resId);
            button.setOnClickListener(listener);
        }
    }

    /**
     * A tab has nothing to go back to, so the bar's left button and empty view are hidden.
     */
    protected void initTitleBar() {
        View leftButton = findViewById(R.id.ivActionBarLeftButton);
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
        hideEmptyView();
    }

    /**
     * Called at the end of every onResume, so a subclass can refresh its views when it shows again.
     */
    protected void refreshOnResume() {
    }

    protected abstract void initViews();

    protected void onContentReady() {

    }

    protected void onDataLoaded(int requestCode, BaseRequest<? extends BaseModel> request, boolean success) {
        // do nothing
    }

    /**
     * Any dialog already showing is dismissed first, so only one progress dialog is tracked. The
     * dialog can be cancelled with the back key but not by a touch outside it.
     */
    protected void showProgress(Context context, String title, final DialogInterface.OnCancelListener listener) {
        hideLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The wrapper marks the pending request before it passes the cancel on to the caller's
        // listener, which may be null.
        progressDialog.setOnCancelListener(new CancelListenerWrapper(this, listener));
        progressDialog.show();
    }

    protected void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void sendRequest(BaseRequest<? extends BaseModel> request) {
        // Request codes from 2001 upward need a logged-in user. When the stored uid is 0 the login
        // screen opens and the request is not sent.
        if (request.requestCode >= 2001 && UserSession.getMyUid(getHostContext()) == 0) {
            Intent it = new Intent(getHostContext(), LoginActivity.class);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            startActivity(it);
        } else {
            // A request still waiting for its answer gets setShowDialog(true) before the new
            // request replaces it.
            if (pendingRequest != null) {
                pendingRequest.setShowDialog(true);
            }
            pendingRequest = request;
            Message msg = new Message();
            // The request carries this fragment's tag in baseUrl before it is passed to the
            // service as the message object.
            pendingRequest.baseUrl = logTag;
            msg.obj = pendingRequest;
            // serviceManager is still null when this runs from onInitData, so in that case the
            // request is only logged.
            if (serviceManager != null) {
                try {
                    serviceManager.sendMessage(msg);
                } catch (RemoteException e) {
                    TtLog.logErrorWithCause(logTag, "sendMsgToService()", e);
                }
            } else {
                TtLog.logError(logTag, "mServiceManager没有初始化");
            }
        }
    }

    private void unregisterService() {
        if (serviceManager != null) {
            serviceManager.unbind(logTag);
        }
    }

    public Context getHostContext() {
        return getActivity();
    }

    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    private String generateTag() {
        // Gives a value such as "HomeFragment_" followed by a UUID, which keeps tags apart even
        // between two instances of the same fragment class.
        return getClass().getSimpleName() + "_" + UUID.randomUUID().toString();
    }

    private String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    protected void onSyncComplete() {
    }

    protected void showToast(String message) {
        // The toast is posted to mainHandler, so this may be called from a worker thread.
        mainHandler.post(new MessageRunnable(this, message));
    }

}
