/*
 * Builds the form for publishing a new share (request code 2001) to /share/publishShare. Scalar
 * fields set through the setters are sent as strings. Materials and steps are flattened into JSON
 * array strings under jsonMaterials and jsonSteps, and a step marked as cover is sent separately
 * as shareCoverImg. Setters must be called before addParams, which reads the fields only at that
 * point.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.util.TtLog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 增加目的菜
 */
public class PublishShareRequest extends BaseRequest {
    /**
     * 分享名字
     */
    private String shareName;
    /**
     * 分享描述
     */
    private String shareDesc;
    /**
     * 控温范围
     */
    private String temperature;
    /**
     * 分钟数
     */
    private String minutes;
    /**
     * 是否水浴法
     */
    private boolean isWaterBath;
    /**
     * 目的菜类型
     */
    private int shareType;
    /**
     * tips
     */
    private String tips;
    /**
     * 目的菜材料
     */
    private ArrayList<MaterialBean> materials;
    /**
     * 目的菜步骤
     */
    private ArrayList<StepGridItemModel> steps;

    @Override
    public Map addParams(Map paras) {
        paras.put("shareName", shareName);
        paras.put("shareDesc", shareDesc);
        paras.put("temperature", temperature);
        paras.put("minutes", minutes);
        // Booleans become "true" or "false" through String.valueOf.
        paras.put("isWaterBath", String.valueOf(isWaterBath));
        paras.put("shareType", String.valueOf(shareType));
        paras.put("tips", tips);

        // A null or empty list leaves jsonMaterials out of the map entirely and only logs an
        // error.
        if (materials != null && materials.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            for (MaterialBean bean : materials) {
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("name", bean.getMaterialName());
                    jsonObject.put("volume", bean.getMaterialVolume());
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    // A material that fails to serialize is skipped, and the loop goes on with the
                    // next one.
                    e.printStackTrace();
                }
            }
            paras.put("jsonMaterials", jsonArray.toString());
        } else {
            TtLog.logError("SendShareCMD", "materialBeanList is null");
        }

        if (steps != null && steps.size() > 0) {
            int index = 0;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            for (StepGridItemModel model : steps) {
                try {
                    // A cover step takes no number. With steps [cover, A, B], shareCoverImg gets
                    // the cover's photoId, and jsonSteps holds A as stepNum "1" and B as "2". If
                    // several steps are covers, each put replaces the previous value, so the last
                    // one wins.
                    if (model.isCover) {
                        paras.put("shareCoverImg", model.photoId);
                        continue;
                    }
                    jsonObject = new JSONObject();
                    // Numbers start at 1 and count only non-cover steps, in list order.
                    ++index;
                    jsonObject.put("stepNum", String.valueOf(index));
                    jsonObject.put("stepImg", model.photoId);
                    jsonObject.put("stepDesc", model.stepDesc);
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If every step is a cover, jsonSteps is still sent, as the empty array "[]".
            paras.put("jsonSteps", jsonArray.toString());
        } else {
            TtLog.logError("SendShareCMD", "stepDataList is null");
        }
        return paras;
    }

    @Override
    public void onResponse(Context context, BaseModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/publishShare";
    }

    @Override
    public void onPrepare() {

    }

    public void setMaterials(ArrayList<MaterialBean> materials) {
        this.materials = materials;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setSteps(ArrayList<StepGridItemModel> steps) {
        this.steps = steps;
    }

    public void setWaterBath(boolean isWaterBath) {
        this.isWaterBath = isWaterBath;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * The model class is supplied by the caller, unlike the other share requests here, which pass
     * null or a fixed class.
     */
    public PublishShareRequest(Class cls) {
        super(cls, 2001);
    }
}
