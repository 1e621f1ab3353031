/*
 * Handles the HTTP outcome of one request posted by IxdeTiaService. Each callback removes its own
 * request from service.pendingRequests, fills in the tag, api version and result, and hands it
 * back through sendToActivity. Both failure overloads set the error tag and call onPrepare, while
 * onSuccess reads the code, serverMsg and dataObject fields of the JSON reply. When isShowDialog()
 * is true on the request, nothing is sent back and the outcome is only logged.
 */
package com.ixdetia.android.service;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ixdetia.android.AppConfig;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;

import org.apache.http.Header;
import org.json.JSONObject;

class JsonResponseHandler extends JsonHttpResponseHandler {
	final IxdeTiaService service;
	JsonResponseHandler(IxdeTiaService service){
		this.service = service;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		TtLog.logError("IxdeTiaService", "http failure - responseString : " + responseString);
		TtLog.logErrorWithCause("IxdeTiaService", "http failure - statusCode : " + statusCode, throwable);
		// Removing rather than reading the entry keeps finished requests from piling up in
		// pendingRequests.
		BaseRequest<? extends BaseModel> msgContent = service.pendingRequests.remove(this);
        if (!msgContent.isShowDialog()) {
            msgContent.setTag("网络不给力>_<");
            msgContent.onPrepare();
            service.sendToActivity(msgContent);
		} else {
			TtLog.logVerbose("IxdeTiaService", "用户已取消该请求, cmdTag : " + msgContent.baseUrl);
			return;
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		TtLog.logError("IxdeTiaService", "http failure - responseString : " + (errorResponse!=null?errorResponse.toString():"null"));
		TtLog.logErrorWithCause("IxdeTiaService", "http failure - statusCode : " + statusCode, throwable);
		BaseRequest<? extends BaseModel> msgContent = service.pendingRequests.remove(this);
        if (!msgContent.isShowDialog()) {
            msgContent.setTag("网络不给力>_<");
            msgContent.onPrepare();
            service.sendToActivity(msgContent);
		} else {
			TtLog.logVerbose("IxdeTiaService", "用户已取消该请求, cmdTag : " + msgContent.baseUrl);
			return;
		}
	}
	
	
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (AppConfig.printLog) {
            TtLog.logDebug("IxdeTiaService", "http code : " + statusCode);
            TtLog.logDebug("IxdeTiaService", "http content : " + response.toString());
		}
		
		BaseRequest<? extends BaseModel> msgContent = service.pendingRequests.remove(this);
        if (!msgContent.isShowDialog()) {
			try {
				// getInt throws when "code" is missing or not a number; the catch below then sets
				// an error tag and the request is still sent back.
				int serverCode = response.getInt("code");
                msgContent.setTag(response.optString("serverMsg", ""));
				JSONObject dataObject = response.optJSONObject("dataObject");
				String dataJson = dataObject != null ? dataObject.toString() : "";
				// Code 0: dataObject is parsed with Gson into getModelClass(). For a reply
				// {"code":0,"serverMsg":"ok"}, dataJson is "", so onResponse gets a null result,
				// code 0 and "".
				if (serverCode == 0) {
                    msgContent.setApiVersion(0);
                    if (StringUtils.isEmpty(dataJson)|| msgContent.getModelClass() == null) {
                        msgContent.onResponse(service.getApplicationContext(), null, serverCode, dataJson);
					} else {
						Gson gson = new Gson();
                        BaseModel result = gson.fromJson(dataJson, msgContent.getModelClass());
						// 执行解析后的处理
                        msgContent.setResult(result);
                        ((BaseRequest) msgContent).onResponse(service.getApplicationContext(), result, serverCode, dataJson);
					}
				} else if (serverCode == 101) {
                    // Code 101 marks api version 1 and only calls onPrepare, keeping the serverMsg
                    // tag.
                    msgContent.setApiVersion(1);
                    msgContent.onPrepare();
				} else if (serverCode > 1000) {
					// 通用错误码
					TtLog.logError("IxdeTiaService", "unknow server code : " + serverCode + "  服务端逻辑错误??");
					// Codes above 1000 replace the serverMsg tag with an error text. Any other
					// non-zero code, such as 5, keeps the serverMsg tag, skips onPrepare and is
					// still sent.
					if (AppConfig.debug) {
                        msgContent.setTag("程序错误");
					} else {
                        msgContent.setTag("网络不给力>_<");
					}
                    msgContent.setApiVersion(1);
                    msgContent.onPrepare();
				}
			} catch (Exception e) {
				TtLog.logErrorWithCause("IxdeTiaService", "http onSuccess() sth error ! 服务端逻辑错误??", e);
				if (AppConfig.debug) {
                    msgContent.setTag("程序错误");
				} else {
                    msgContent.setTag("网络不给力>_<");
				}
			}
            // Reached after both the try and the catch, so the client gets a reply even when
            // parsing failed.
            service.sendToActivity(msgContent);
		} else {
			TtLog.logVerbose("IxdeTiaService", "用户已取消该请求, cmdTag : " + msgContent.baseUrl);
			return;
		}
	}
}
