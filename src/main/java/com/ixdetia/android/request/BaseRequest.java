/*
 * Abstract base for each API call. A subclass supplies the endpoint path, adds its form parameters
 * to a map it is handed, and receives the parsed model of type T in onResponse. The base holds
 * per-request state for the code that runs it: request code, page index, model class for parsing,
 * stored result, tag and dialog flag.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * 请求基础类
 */
public abstract class BaseRequest<T extends BaseModel> {
    /**
     * api的版本号
     */
    private int apiVersion = 1;
    /**
     * 是否从缓存读取，默认true
     */
    private boolean cacheable = true;
    /**
     * 请求码，在具体的类中定义这个值
     */
    public int requestCode;

    /**
     * Public, and not assigned by any constructor here, so it stays null unless a caller sets it.
     */
    public String baseUrl;
    /**
     * 当前的页码数，分页加载用到
     */
    private int pageIndex;
    /**
     * 返回对象系列化的类
     */
    private Class<T> modelClass;
    /**
     * 请求解析结果
     */
    private BaseModel result;
    /**
     * 请求的tag
     */
    private String tag;
    /**
     * 是否显示dialog
     */
    private boolean showDialog = false;
    /**
     * 主要返回地址路径，不包括基准地址
     */
    public abstract String getPath();

    /**
     * 在这里添加请求参数
     */
    public abstract Map<String, String> addParams(Map<String, String> paras);

    /**
     * 请求返回
     */
    public abstract void onResponse(Context context, T response, int errorCode, String message);

    /**
     * 请求预处理方法
     */
    public abstract void onPrepare();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The cast is unchecked: the caller picks V, and a mismatch surfaces as a ClassCastException
     * where the returned value is used, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends BaseModel> V getResult() {
        return (V) result;
    }

    public void setResult(BaseModel result) {
        this.result = result;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * The field is private and has no setter, so this returns true for every request.
     */
    public boolean isCacheable() {
        return cacheable;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    protected void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * modelClass is stored as given, and several raw subclasses pass null.
     */
    public BaseRequest(Class<T> modelClass, int requestCode) {
        this.modelClass = modelClass;
        setRequestCode(requestCode);
    }
}
