/*
 * Lets the user set a profile photo and, unless opened with isModify, a nickname. A photo arrives
 * from the camera (request 101, written to outFile) or the gallery (request 102, a content Uri)
 * and is passed to ImageCropTask on a worker thread. A successful result for 103 reads the size of
 * cropFile and hands it to PhotoUploader. The tick saves through UserNameSaveListener, and success
 * for request 8 or 2005 closes the screen with RESULT_OK. outFile and cropFile survive recreation
 * through the instance state bundle.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.PhotoUploader;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 设置用户昵称和头像Act
 */
public class SetUserNameActivity extends BaseActivity {

	// 上传成功的头像图片id，保存时和输入框里的昵称一起提交
	String avatarId;

	// 头像拍照的文件
	File outFile;

	// 裁剪后的图片
	File cropFile;

	// 所有的图片
	ArrayList<StepGridItemModel> imageList = new ArrayList<StepGridItemModel>();

	// 编辑图片的中间路径
	File tempFile = null;
	
	ImageView avatarView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_user_name;
	}

	@Override
	protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> request, boolean success) {
		switch (requestCode) {
		case 8:{
			dismissProgress();
			if(success) {
				showToast("登录成功");
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
		case 2005:{
			dismissProgress();
			if(success) {
				showToast("修改成功");
				setResult(RESULT_OK);
				finish();
			}
			break;
		}

		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Reads back the paths stored in onSaveInstanceState, so results delivered to a recreated
		// activity can still find outFile and cropFile.
		if (savedInstanceState != null) {
			outFile = (File) savedInstanceState.getSerializable("outFile");
			cropFile = (File) savedInstanceState.getSerializable("cropFile");
		}
		boolean isModify = getIntent().getBooleanExtra("isModify", false);
		EditText nicknameET = (EditText) findView(R.id.et_nickname);
		
		if(isModify) {
			setTitle("修改头像");
			// INVISIBLE rather than GONE hides the nickname input in modify mode but keeps its
			// space in the layout.
			nicknameET.setVisibility(View.INVISIBLE);
			ImageView currentAvatarView = (ImageView)findView(R.id.iv_user_icon);
			String myAvatarId = UserSession.getMyAvatarId(getApplicationContext());
			// Shows the stored avatar, sized to 100 dp square, as the starting image.
			UImageLoader.getInstance(getApplicationContext()).displayImage(myAvatarId, currentAvatarView, dpToPx(100.0F), dpToPx(100.0F), null);
		}else {
			setTitle("设置头像与姓名");
		}
		
		setTopRightIcon(R.drawable.common_ic_top_tick, new UserNameSaveListener(this, nicknameET, isModify));

		// Same view id as currentAvatarView in the modify branch.
		avatarView = (ImageView)findView(R.id.iv_user_icon);
		
		Button chooseAvatarButton = (Button) findView(R.id.btn_camera_confirm);
		Button skipButton = (Button) findView(R.id.btn_skip);

		chooseAvatarButton.setOnClickListener(new ChooseAvatarListener(this));
		skipButton.setOnClickListener(new SkipNameClickListener(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 101: {
			if (resultCode == RESULT_OK) {
				// RESULT_OK alone is not taken as proof of a photo: the file must exist and be
				// non-empty before it is uploaded.
				if (outFile.exists() && outFile.length() > 0) {
					uploadAvatar(Uri.fromFile(outFile));
				} else {
					TtLog.logError(this.pageId, "outFile is unexpect");
				}
			} else {
				showToast("拍照获取照片失败");
			}
			break;
		}
		case 102:{
			if (resultCode == RESULT_OK) {
				// A gallery result carries the picked image as the intent's data Uri.
				uploadAvatar(data.getData());
			} else {
				showToast("选取照片失败");
			}
			break;
		}
		case 103: {// 表示截取头像需要进行上传的操作
			// 无论截取头像成功还是失败，都会进入这里面
			if (resultCode == RESULT_OK) {
				
				// Only the latest crop is uploaded, so earlier entries are cleared and the list
				// holds exactly one item.
				imageList.clear();

				StepGridItemModel sgm = new StepGridItemModel();
				imageList.add(sgm);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// Bounds-only decode: it fills outWidth, outHeight and outMimeType without
				// allocating the bitmap.
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(cropFile.getAbsolutePath(), options);

				sgm.height = options.outHeight;
				sgm.mimeType = options.outMimeType;
				sgm.photoFilePath = cropFile.getAbsolutePath();
				sgm.size = cropFile.length();
				sgm.width = options.outWidth;

				PhotoUploader uploader = new PhotoUploader(this);
				uploader.startUpload(imageList, new AvatarUploadListener(this));
			}else {
				TtLog.logError(this.pageId, "截取头像照片异常");
			}
			// Cleared whether the crop succeeded or failed.
			tempFile = null;
			break;
		}
		}

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera and the crop screen can outlive this screen, so the files they write are kept
		// for their results.
		outState.putSerializable("outFile", outFile);
		outState.putSerializable("cropFile", cropFile);
	}

	/**
	 * Shows the progress dialog first, then runs the crop task on a new thread, giving it this
	 * activity and the chosen Uri.
	 */
	private void uploadAvatar(Uri avatarUri) {
		showProgress(this, "请稍后..");
		new Thread(new ImageCropTask(this, avatarUri)).start();
	}
	
}
