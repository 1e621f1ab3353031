/*
 * Turns request objects sent by bound clients into asynchronous HTTP POSTs against the configured
 * server, and routes each outcome back to the client whose tag equals the request's baseUrl.
 * processMessage builds the form parameters, stores the request in pendingRequests under a fresh
 * JsonResponseHandler, and posts. That handler later takes the request back out of the map and
 * returns it through sendToActivity. A request with an empty path is answered at once with an
 * error tag, except a PlaceholderRequest, which gets no reply.
 */
package com.ixdetia.android.service;

import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.ixdetia.android.AppConfig;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.PlaceholderRequest;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IxdeTiaService extends BaseService {
	private AsyncHttpClient httpClient;
	/**
	 * Keyed by the per-request response handler, so each callback can look up and remove the
	 * request it belongs to.
	 */
	ConcurrentHashMap<ResponseHandlerInterface, BaseRequest<? extends BaseModel>> pendingRequests;

	/**
	 * The Message keeps what at 0; dispatchToClient delivers it only to the first registered
	 * client whose tag equals the request's baseUrl.
	 */
	void sendToActivity(BaseRequest<?> msgContent){
		Message msg = new Message();
		msg.obj = msgContent;
		TtLog.logInfo("IxdeTiaService", "sending msg to activity");
		dispatchToClient(msg);
	}
	
	private ResponseHandlerInterface createResponseHandler(){
		// A new instance per request is needed because the handler itself is the key in
		// pendingRequests.
		return new JsonResponseHandler(this);
	}
	
	
	@Override
	public void init() {
		httpClient = new AsyncHttpClient();
		httpClient.setEnableRedirects(true);
		pendingRequests = new ConcurrentHashMap<ResponseHandlerInterface, BaseRequest<? extends BaseModel>>();
	}

	@Override
	public void cleanup() {
		
	}

	@Override
	public void processMessage(Message msg) {
		// Unchecked cast: every message IncomingHandler forwards here, meaning any what other than
		// 9991 or 9992, must carry a BaseRequest.
		final BaseRequest<? extends BaseModel> content = (BaseRequest<? extends BaseModel>)msg.obj;
		if (!(StringUtils.isEmpty(content.getPath()))) {
			try {
				String url = AppConfig.serverUrl + content.getPath();
				TtLog.logVerbose("IxdeTiaService", "请求url : " + url);

				int myUid = UserSession.getMyUid(getApplicationContext());
				Map<String, String> data = content.addParams(new HashMap<String, String>());
				// A uid of zero or below is sent as 0.
				data.put("uid", String.valueOf(myUid>0?myUid:0));
				data.put("version", AndroidUtil.getAppVersionName(getApplicationContext()));
				data.put("ttToken", UserSession.getMyTtToken(getApplicationContext()));
				data.put("os", "android_" + android.os.Build.VERSION.SDK_INT + "_" + android.os.Build.VERSION.RELEASE);
				data.put("model", StringUtils.isEmpty(android.os.Build.MODEL) ? "unknow" : android.os.Build.MODEL);
				data.put("deviceId", AndroidUtil.getDeviceId(getApplicationContext()) + "_" + AndroidUtil.getMacAddress(getApplicationContext()));
				if (AppConfig.printLog) {
					Set<String> keys = data.keySet();
					for (Object key : keys) {
						Object value = data.get(key);
						// the session token is never written to the log
						TtLog.logDebug("IxdeTiaService", "key:" + key + "  value:" + ("ttToken".equals(key) ? "***" : value.toString()));
					}
				}
				
				ResponseHandlerInterface responseHandler = createResponseHandler();
				// Stored before the post starts, so the callback can find its entry when it runs.
				pendingRequests.put(responseHandler, content);
				httpClient.post(getApplication(), url, new RequestParams(data), responseHandler);
			} catch (Exception e) {
				// Any exception while building or posting is answered right away with an error
				// tag, so the client is not left waiting; debug builds use a different text.
				TtLog.logErrorWithCause("IxdeTiaService", "onReceiveMessageFromActivity() exception", e);
				if (AppConfig.debug) {
                    content.setTag("程序异常");
					
				} else {
                    content.setTag("网络不给力>_<");
				}
				sendToActivity(content);
			}
		} else {
			// A PlaceholderRequest with an empty path is dropped with no reply at all.
			if (!(content instanceof PlaceholderRequest)) {// 请求数据为null的话,不作处理
				TtLog.logError("IxdeTiaService", "post url is null");
				if (AppConfig.debug) {
                    content.setTag("程序异常");
					
				} else {
                    content.setTag("网络不给力>_<");
				}
				sendToActivity(content);
			}
		}
	}

}
