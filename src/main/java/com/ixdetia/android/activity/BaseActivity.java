/*
 * Base for the app's screens. onCreate starts the push agent, creates a per-instance pageId and a
 * main-thread handler, reads display metrics and sets the subclass layout. It then installs a
 * finishing back listener, calls initView and binds the background service through ServiceManager.
 * sendRequest forwards requests to that service as Messages tagged with pageId; for codes of 2001
 * and above it first sends logged-out users to the login screen. onDestroy unbinds with the same
 * id. Only one progress dialog is kept, and pause and resume report page end and start to the
 * analytics agent.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.service.ServiceManager;
import com.ixdetia.android.service.IxdeTiaService;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.UUID;

/**
 * 功能描述：Activity基类
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Screen size and density are filled in onCreate from the default display's metrics before
	 * initView runs, so subclasses can use them there.
	 */
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Local class name plus a random UUID, made in onCreate. It tags log lines, the service
	 * binding and each request sent, and is null until then.
	 */
	protected String pageId = null;
	protected float density;
	protected Handler mainHandler = null;
	private ServiceManager serviceManager = null;
	/**
	 * Last request passed to sendRequest. When another is sent, this one gets setShowDialog(true)
	 * before being replaced.
	 */
	BaseRequest<? extends BaseModel> currentRequest = null;
	private ProgressDialog progressDialog = null;

	/**
	 * 生成当前Activity的唯一标志
	 * @return 唯一标志：当前Activity名称+UUID
	 */
	private String generatePageId() {
		return getLocalClassName() + "_" + UUID.randomUUID().toString();
	}

	/**
	 * 解绑Service
	 */
	private void unbindService() {
		if (serviceManager != null) serviceManager.unbind(pageId);
	}
	
	/**
	 * 获取当前页面的布局资源
	 * @return 布局资源ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 把DP单位的像素转换为实际的像素
	 * @param dp 具体像素值（DP单位）
	 * @return	实际像素值
	 */
	public int dpToPx(float dp){
		// Rounds density times dp, so with density 1.5, dpToPx(6) gives 9. Before onCreate fills
		// density it returns 0.
		return Math.round(density * dp);
	}
	
	/**
	 * 根据ID获取View
	 * @param resId id
	 * @return view
	 */
	protected final <T extends View> T findView(int resId) {
		return findViewById(resId);
	}

	/**
	 * 根据ID在一个ViewGroup中获取View
	 * @param view viewGroup
	 * @param resId	资源ID
	 * @return View
	 */
	protected final <T extends View> T findViewIn(View view, int resId) {
		return view.findViewById(resId);
	}

	/**
	 * 设置右上角按钮图标
	 * @param resId 资源id
	 * @param listener 点击事件
	 */
	protected void setTopRightIcon(int resId, View.OnClickListener listener) {
		ImageView rightBtnIv = findView(R.id.top_c_manager_right_iv);
		if (rightBtnIv != null) {
			rightBtnIv.setImageResource(resId);
			rightBtnIv.setOnClickListener(listener);
		}
	}

	/**
	 * 请求结果返回
	 * @param requestCode 请求码
	 * @param resultData 返回结果实体
	 * @param isSuccess 是否请求成功
	 */
	protected void onRequestResult(final int requestCode, BaseRequest<? extends BaseModel> resultData, final boolean isSuccess){}

	/**
	 * 显示不可取消的提示框
	 * @param context 上下文
	 * @param message 提示内容
	 */
	protected void showProgress(Context context, String message) {
		// Any dialog still showing is closed first, so the field holds only the newest one. This
		// dialog can't be dismissed by the user, so the caller has to call dismissProgress.
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 显示可取消的提示框
	 * @param context 上下文
	 * @param message 提示内容
	 * @param listener 取消事件
	 */
	protected void showProgress(Context context, String message, DialogInterface.OnCancelListener listener) {
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ChainedCancelListener(this, listener));
		progressDialog.show();
	}
	
	/**
	 * 初始化页面控件
	 * @param savedInstanceState 保存数据的实例
	 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * 设置“后退”按钮的点击事件
	 * @param listener 	点击事件
	 */
	protected void setBackClickListener(View.OnClickListener listener) {
		View backBtnView = findViewById(R.id.top_c_manager_back_iv);
		if (backBtnView != null) {
			if (listener != null) {
				backBtnView.setOnClickListener(listener);
			} else {
				backBtnView.setOnClickListener(new FinishClickListener(BaseActivity.this));
			}
		} else {
			TtLog.logWarning(pageId, "view id is invalid !");
		}
	}

	/**
	 * 发送请求
	 * @param request 请求操作
	 */
	public void sendRequest(BaseRequest<?> request) {
		// 请求码不小于2001的请求需要登录
		if (request.requestCode >= 2001
				&& !StringUtils.isLoggedIn(getContext())) {
			// While logged out, a request that needs login is not sent at all: any dialog is
			// closed and the login screen opens instead, so the caller gets no result for it.
			Intent intent = new Intent(getContext(), LoginActivity.class);
			// 关闭提示框
			if (progressDialog != null) progressDialog.dismiss();
			startActivity(intent);
			return;
		}

		if (currentRequest != null) currentRequest.setShowDialog(true);

		currentRequest = request;
		Message message = new Message();
		// The request carries this page's id in baseUrl. onCreate runs initService after initView,
		// so a request sent from initView finds serviceManager still null and is only logged as an
		// error.
		currentRequest.baseUrl = pageId;
		message.obj = currentRequest;
		if (serviceManager != null) {
			try {
				serviceManager.sendMessage(message);
			} catch (RemoteException e) {
				TtLog.logErrorWithCause(pageId, "sendMsgToService()", e);
			}
		} else {
			TtLog.logError(pageId, "mServiceManager没有初始化");
		}
	}



    /**
     * 设置顶部标题
     * @param title 顶部标题
     */
    protected void setTitle(String title) {
        TextView tvTitle = (TextView)findViewById(R.id.tv_top_manager_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

	protected void onInit() {

	}

	protected void showToast(String msg) {
		// Posting through mainHandler lets this be called from any thread; the message is shown on
		// the main looper.
		mainHandler.post(new ShowMessageRunnable(this, msg));
	}

	/**
	 * 初始化Service
	 */
	protected void initService() {
		// Built once, after pageId exists, so ServiceMessageHandler is tied to this page's id;
		// later calls reuse it.
		if (serviceManager == null) {
			serviceManager = new ServiceManager(getApplicationContext(),
					IxdeTiaService.class, new ServiceMessageHandler(this, pageId));
		}
	}


	public Context getContext() {
		return this;
	}


	protected void showLoading() {
		// 关闭上一个提示框
		dismissProgress();
		// Follows the same one-dialog rule as showProgress, with a fixed wait message; a cancel is
		// handled by BaseCancelListener.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage("请稍等..");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new BaseCancelListener(this));
		progressDialog.show();
	}


	protected void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        TtLog.logVerbose(pageId, "onCreate()");
        super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();

		pageId = generatePageId();
		mainHandler = new Handler(getMainLooper());
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		// With a layout id of 0 or less no content view is set, so later findView lookups return
		// null and setBackClickListener logs its warning.
		if (getLayoutId() > 0) {
			setContentView(getLayoutId());
		} else {
			TtLog.logErrorWithCause(pageId, "ContentLayoutId is 0", new RuntimeException("ContentLayoutId is 0"));
		}
		// The default finish-on-click back listener comes first, so a back listener set inside
		// initView replaces it.
		setBackClickListener(null);
		initView(savedInstanceState);
		initService();
	}

	@Override                
    public void onDestroy() {
        TtLog.logVerbose(pageId, "onDestroy()");
		unbindService();
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		TtLog.logVerbose(pageId, "onPause()");
		super.onPause();

		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		TtLog.logVerbose(pageId, "onResume()");
		super.onResume();

		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}
}
