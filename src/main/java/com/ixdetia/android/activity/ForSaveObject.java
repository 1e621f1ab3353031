/*
 * Holds a draft share (name, type, ingredient and step lists, description, minutes, temperature,
 * water-bath flag, tips and a cover item) and persists it by Java serialization to one private app
 * file named user_share. saveObject writes this whole instance to that file and replaces any
 * earlier draft. getObject reads the file back as a new instance and does not fill in the
 * receiver. cleanShareObject deletes the file; cleanAll also resets every field, so a later
 * saveObject starts from an empty draft.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Context;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.TtLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class ForSaveObject implements Serializable {
	
	/**
	 * Pinning the version lets drafts written before a compatible field change still deserialize;
	 * a stream that cannot be read ends with getObject returning null.
	 */
	private static final long serialVersionUID = 0L;

	// 分享菜名
	public String shareName;

	// 分享类型
	public int shareType;

	// 食材列表
	public ArrayList<MaterialBean> materialBeanList;

	// 步骤列表
	public ArrayList<StepGridItemModel> stepDataList;
	
	// 用户编辑显示在主页的简短描述
	public String simpleShareDesc;
	
	// 分钟
	public String minutes;
	
	// 温度
	public String temperature;
	
	// 是否隔水
	public boolean isWaterBath;
	
	// 用户填写的tips
	public String shareTips;
	
	/**
	 * Serialized with the rest of the draft, so StepGridItemModel must be Serializable, as must
	 * MaterialBean in the list, or the write in saveObject fails.
	 */
	public StepGridItemModel converItemModel;

	/**
	 * 清除保存的分享草稿文件
	 */
	public static void cleanShareObject(Activity activity) {
		// Same file name that saveObject and getObject use; getFileStreamPath only builds the path
		// and does not create the file.
		File file = activity.getFileStreamPath("user_share");

		if(file != null && file.exists()) {
			file.delete();
		}else {
			TtLog.logWarning("ForSaveObject", "user_share file not exists");
		}
	}

	/**
	 * Clears the in-memory draft and removes the saved copy, so neither these fields nor getObject
	 * yields the old draft afterwards.
	 */
	public void cleanAll(Activity activity) {
		shareName = null;
		shareType = 0;
		materialBeanList = null;
		stepDataList = null;
		simpleShareDesc = null;
		shareTips = null;
		temperature = null;
		minutes = null;
		isWaterBath = false;
		converItemModel = null;

		File file = activity.getFileStreamPath("user_share");

		if(file != null && file.exists()) {
			file.delete();
		}else {
			TtLog.logWarning("ForSaveObject", "user_share file not exists");
		}
	}


	/**
	 * Returns a newly deserialized draft or null, and leaves the receiver's own fields untouched,
	 * so callers must use the returned object. A missing file, a read error or a stream holding
	 * some other class all land in the catch and give null, logged only when AppConfig.printLog is
	 * set.
	 */
	public ForSaveObject getObject(Activity activity) {
		FileInputStream fileInput = null;
		ObjectInputStream objectInput = null;
		try {
			fileInput = activity.openFileInput("user_share");
			objectInput = new ObjectInputStream(fileInput);
			Object obj = objectInput.readObject();

			if(obj != null){
				return (ForSaveObject)obj;
			}else {
				TtLog.logWarning("ForSaveObject", "read object fail !!");
				return null;
			}
		} catch (Exception e) {
			if(AppConfig.printLog) {
				TtLog.logWarningWithCause("ForSaveObject", "read object fail !!", e);
			}
			return null;
		}finally {
			// Closing the object stream also closes the file stream it wraps; the second close
			// covers the case where the ObjectInputStream constructor threw and only fileInput is
			// open.
			if (objectInput != null) {
				try {
					objectInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes this whole object graph to user_share in MODE_PRIVATE, which replaces any earlier
	 * draft. Failures, such as an element that is not serializable, are only printed, so the
	 * caller gets no signal that nothing was saved.
	 */
	public void saveObject(Activity activity) {
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		try {
			fileOut = activity.openFileOutput("user_share", Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(this);
			objectOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (objectOut != null) {
				try {
					objectOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
