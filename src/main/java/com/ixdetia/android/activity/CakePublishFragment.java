/*
 * Builds and runs the publish form for a baked work: cover photo, name, bake type, materials, bake
 * details and steps. Most inputs are edited in other activities started for a result, and
 * onActivityResult routes each request code to the field it fills: 10 login, 7 details, 9 and 8
 * cover by camera or gallery, 3 and 1 step photos, 5 and 4 the step editors, 2 materials. Each
 * value lands both in a field and in the draft object. The draft is handed to saveObject in
 * onDestroy and read back by restoreDraft once the views exist. The listener classes in this
 * package reach back into the fragment's package-private fields to do their work.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;
import com.ixdetia.photopicker.ItemImageInfo;
import com.ixdetia.photopicker.PhotoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 *	发布作品模块Fragment
 */
public class CakePublishFragment extends BaseFragment {

	/**
	 * Mirror of the form that result handlers and listeners write into; restoreDraft replaces it
	 * with the copy returned by getObject when that is non-null, and onDestroy passes it to
	 * saveObject.
	 */
	ForSaveObject draft = new ForSaveObject();
	
	/**
	 * Guards initViews, which runs again on every resume and after login; without it the three
	 * inserted rows would be added to the container a second time.
	 */
	boolean viewsInitialized = false;
	/**
	 * Cover photo model, built by setCoverPhoto with isCover set; kept out of stepList by
	 * restoreDraft and onDataLoaded.
	 */
	StepGridItemModel coverModel;
	/**
	 * Materials returned by the material editor; null or empty shows materialHint.
	 */
	ArrayList<MaterialBean> materialList;
	/**
	 * Steps returned by the step grid or step list editors; null or empty hides stepText.
	 */
	ArrayList<StepGridItemModel> stepList;
	
	/**标识时候重置表单状态(清空表单)*/
	public static boolean formReset = false;
	
	/**
	 * Indexed by shareType - 1, so shareType 0 means no type is chosen and 1 to 8 select these
	 * entries, e.g. shareType 3 shows the third name.
	 */
	final String[] shareTypeNames = new String[]{"蛋糕", "面包", "饼干", "挞派", "烤箱美食", "翻糖系列", "甜品", "其他"};
	final String materialHint = "请添加材料";

	protected int getLayoutId() {
		return R.layout.ttb_bake_publish;
	}

	/**
	 * Reads back the camera target path stored by onSaveInstanceState, so results 9 and 3 can
	 * still find the photo after the fragment is recreated.
	 */
	protected void onInitData(Bundle bundle) {
		if (bundle != null) {
			cameraFilePath = bundle.getString("cameraFilePath");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera can outlive this screen, so the path it writes to is kept for its result.
		outState.putString("cameraFilePath", cameraFilePath);
	}
	
	/** 作品类型 */
	int shareType;
	/** 拍照时的本地文件路径 */
	String cameraFilePath;
	/** 简要描述 */
	String simpleDesc;
	/**
	 * Tips text taken from the detail screen's etTips extra in result 7.
	 */
	String shareTips;
	/** 烘焙温度 */
	String temperature;
	/** 烘焙时长 */
	String minutes;
	/** 是否可隔水烘焙 */
	boolean isWaterBath;
	
	/**
	 * One shared instance serves the camera button, the gallery button and stepText, and branches
	 * on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new StepActionClickListener(this);
	
	ImageView shareTypeIcon, materialIcon, timeIcon;
	View stepDivider;
	TextView shareTypeText, materialText, timeText, stepText;
	
	@Override
	protected void initViews() {
		// Nothing is built until the user is logged in; after a successful login, result 10 calls
		// this method again.
		if(StringUtils.isLoggedIn(getHostContext()) && !viewsInitialized){
			initTitleBar();
			setTitle(R.string.title_m_2);
			EditText focusEdit = (EditText) findView(R.id.editText_focus);
			focusEdit.setOnFocusChangeListener(new ShareInputFocusListener(this));
			
			stepDivider = findView(R.id.stepDivider);
			ImageView coverIcon = (ImageView) findView(R.id.coverImage);
			TextView coverText = (TextView) findView(R.id.coverText);
			
			ImageView userPhoto = (ImageView) findView(R.id.imageUserPhoto);
			EditText shareName = (EditText) findView(R.id.editText_shareName);
	        
			shareName.addTextChangedListener(new ShareNameTextWatcher(this));
			
	        coverIcon.setOnClickListener(new EditTextFocusClickListener(this, focusEdit));
	        coverText.setOnClickListener(new PhotoSourceClickListener(this,focusEdit));
	        
	        // The avatar is requested at a 60 dp square, converted to pixels for this device.
	        int px = AndroidUtil.dpToPx(getAppContext(), 60F);
			UImageLoader.getInstance(getAppContext())
					.displayImage(UserSession.getMyAvatarId(getAppContext()),userPhoto,px,px,null);
			shareName.setOnFocusChangeListener(new DrawableFocusListener(this,shareName));
			
	        LinearLayout layout = (LinearLayout)findView(R.id.containerLl);
			LayoutInflater inflater = LayoutInflater.from(getHostContext());
			
			// The type, material and detail rows share the record_item layout; each one gets its
			// own left image, its own right icon and its own text with a click handler.
			View shareTypeRow = inflater.inflate(R.layout.record_item, layout, false);
			ImageView shareTypeImge = (ImageView)findViewIn(R.id.imgLeft, shareTypeRow);
			shareTypeIcon = (ImageView)findViewIn(R.id.imgRight, shareTypeRow);
			shareTypeImge.setImageResource(R.drawable.m_2l);
			shareTypeText = (TextView)findViewIn(R.id.tvRight, shareTypeRow);
			shareTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
			shareTypeText.setText("烘焙类型：");
			shareTypeText.setOnClickListener(new ShareTypeClickListener(this, focusEdit));
			// Inserting at 2, 3 and 4 in this order places the three rows one after another,
			// following the container's first two children.
			layout.addView(shareTypeRow, 2);
			
	        View material = inflater.inflate(R.layout.record_item, layout, false);
	        ImageView materialImge = (ImageView)findViewIn(R.id.imgLeft, material);
	        materialImge.setImageResource(R.drawable.m4_5l);
			materialIcon = (ImageView)findViewIn(R.id.imgRight, material);
			materialText = (TextView)findViewIn(R.id.tvRight, material);
			materialText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add_file, 0);
			materialText.setText(materialHint);
			materialText.setOnClickListener(new MaterialAddClickListener(this));
			layout.addView(material, 3);
			
	        View recipeDetail = inflater.inflate(R.layout.record_item, layout, false);
	        ImageView recipeDetailImge = (ImageView)findViewIn(R.id.imgLeft, recipeDetail);
	        recipeDetailImge.setImageResource(R.drawable.recipe);
			timeIcon = (ImageView)findViewIn(R.id.imgRight, recipeDetail);
			timeText = (TextView)findViewIn(R.id.tvRight, recipeDetail);
			timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add_file, 0);
			timeText.setText("请添加细节");
			timeText.setOnClickListener(new RecipeSendClickListener(this));
			layout.addView(recipeDetail, 4);

	        findViewById(R.id.btnCamera).setOnClickListener(clickListener);

	        findViewById(R.id.btnGallery).setOnClickListener(clickListener);
	        
	        stepText = (TextView) findViewById(R.id.tvStep);
	        stepText.setOnClickListener(clickListener);
			
	        //发布按钮
	        setTopRightIcon(R.drawable.icn_ok, new PublishClickListener(this,shareName));
			// Must run after the rows exist, because restoreDraft writes into shareTypeText,
			// materialText, timeText and stepText.
			restoreDraft();
			viewsInitialized = true;
		}
		
	}
	
	@Override
	protected void refreshOnResume() {
		super.refreshOnResume();
		// Calling initViews here builds the form on the first resume after login; the
		// viewsInitialized flag makes every later call do nothing.
		this.initViews();
	}

	protected void restoreDraft(){
		// When there is no stored draft, getObject returns null and the form keeps its freshly
		// built empty state.
		ForSaveObject obj = draft.getObject(getActivity());
		if(obj != null){
			this.draft = obj;
			coverModel = obj.converItemModel;
			if(coverModel != null){
				ImageView coverImage = (ImageView) findView(R.id.coverImage);
				Bitmap b = PhotoUtils.decodeBitmap(coverModel.photoFilePath, coverModel.getIntOrientation(), this.screenWidth, 0);
				if(b != null){
					coverImage.setImageBitmap(b);
				}
			}
			EditText shareName = (EditText) findView(R.id.editText_shareName);
			shareName.setText(obj.shareName);
			
			shareType = obj.shareType;
			
			// shareType 0 means no type was chosen, so the label is left without a name; otherwise
			// the name at index shareType - 1 is shown.
			if(shareType > 0){
				shareTypeText.setText("烘焙类型：" + shareTypeNames[shareType - 1]);
				shareTypeIcon.setVisibility(View.VISIBLE);
			}
			
			materialList = obj.materialBeanList;
			if(materialList != null && materialList.size() > 0){
				materialText.setText("已添加" + materialList.size() + "项材料");
				materialIcon.setVisibility(View.VISIBLE);
			}
			
			simpleDesc = obj.simpleShareDesc;
			shareTips = obj.shareTips;
			temperature = obj.temperature;
			minutes = obj.minutes;
			isWaterBath = obj.isWaterBath;
			if(!StringUtils.isEmpty(temperature) && !StringUtils.isEmpty(minutes)){
				timeText.setText("温度：" + temperature + ",时长：" + minutes);
				timeIcon.setVisibility(ImageView.VISIBLE);
			}
			
			stepList = obj.stepDataList;
			// A stored step list may end with the cover entry, and only that last position is
			// checked; e.g. four entries ending in the cover leave three steps.
			if(stepList != null && stepList.size() > 0 && stepList.get(stepList.size() - 1).isCover){
				stepList.remove(stepList.size() - 1);  //封面不作为操作步骤
			}
			if(stepList != null && stepList.size() > 0){
				stepText.setVisibility(View.VISIBLE);
				stepText.setText("已经添加" + stepList.size() + "个制作步骤");
				stepDivider.setBackgroundResource(R.drawable.r2);
			}else{
				TtLog.logInfo(logTag, "stepDataList size is 0 or null");
			}
		}
	}
	
	protected void showPublishSuccessDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示，发布作品成功!");
		builder.setMessage("是否要清除已填写数据？");
		builder.setPositiveButton("确定", new ClearConfirmListener(this));
		builder.setNegativeButton("取消", new ClearCancelListener(this));
		builder.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// Login result. On success the form is built; on cancel the host must be a
		// MainTabActivity, which is switched back by restoreTab.
		case 10:
			if(resultCode==Activity.RESULT_OK){
				this.initViews();
			}else{
				MainTabActivity activity = (MainTabActivity)getActivity();
				activity.restoreTab();
				
				TtLog.logWarning(logTag, "取消登录");
			}
			break;
		// Detail values are replaced only on RESULT_OK, but the label refresh below runs for every
		// result code, so a cancel simply redraws the current values.
		case 7:
			if(resultCode == Activity.RESULT_OK){
				simpleDesc = data.getStringExtra("simpleDesc");
				minutes = data.getStringExtra("minutes");
				temperature = data.getStringExtra("temperature");
				isWaterBath = data.getBooleanExtra("waterBath", false);
				shareTips = data.getStringExtra("etTips");
				
				draft.simpleShareDesc = simpleDesc;
				draft.minutes = minutes;
				draft.temperature = temperature;
				draft.isWaterBath = isWaterBath;
				draft.shareTips = shareTips;
			}
			// The detail row counts as filled only when both minutes and temperature are
			// non-empty.
			if(!StringUtils.isEmpty(minutes) && !StringUtils.isEmpty(temperature)){
				timeIcon.setVisibility(ImageView.VISIBLE);
				timeText.setText("温度：" + temperature + ",时长：" + minutes);
			}else{
				timeIcon.setVisibility(ImageView.INVISIBLE);
			}
			break;
		// cameraFilePath was set by PhotoSourceItemClickListener before the camera was launched;
		// an empty or missing file counts as a failed capture.
		case 9: //拍照选封面
			if(resultCode == Activity.RESULT_OK){
				File file = new File(cameraFilePath);
				if(file.exists() && file.length()>0){
					int orientation = PhotoUtils.getExifRotation(cameraFilePath);
					setCoverPhoto("", cameraFilePath, String.valueOf(orientation));
				}else{
					showToast("获取照片失败");
				}
			}
			break;
		case 8: //从相册选封面
			if(resultCode == Activity.RESULT_OK){
				// The picker was asked for one photo, so only the first entry is used, and its id
				// and orientation become strings.
				ArrayList<ItemImageInfo> selectedPhotos = (ArrayList<ItemImageInfo>) data.getSerializableExtra("data");
				setCoverPhoto(String.valueOf(selectedPhotos.get(0).imageId), selectedPhotos.get(0).filePath, String.valueOf(selectedPhotos.get(0).orientation));
			}
			break;
		// Gallery photos for steps are not stored here; they are forwarded to the step grid, whose
		// result comes back as 5.
		case 1: //从相册选择多图，跳转到步骤设置页面
			if(resultCode == Activity.RESULT_OK){
				ArrayList<ItemImageInfo> selectedPhotos = (ArrayList<ItemImageInfo>) data.getSerializableExtra("data");
		        Intent intent = new Intent(getActivity(), CakeStepGridActivity.class);
				intent.putExtra("data", selectedPhotos);
				startActivityForResult(intent, 5);
			}
			break;
		// A single camera photo is wrapped as a one-item list with imageId 0 and its orientation
		// read from the file, then sent to the same step grid as case 1.
		case 3:
			if(resultCode == Activity.RESULT_OK){
				File file = new File(cameraFilePath);
				if(file.exists() && file.length()>0){
					Intent intent = new Intent(getActivity(), CakeStepGridActivity.class);
					ArrayList<ItemImageInfo> list = new ArrayList<ItemImageInfo>();
					ItemImageInfo item = new ItemImageInfo();
					item.imageId = 0;
					item.filePath = cameraFilePath;
					item.orientation = PhotoUtils.getOrientationString(cameraFilePath);
					list.add(item);
					intent.putExtra("data", list);
					startActivityForResult(intent, 5);
				}else{
					showToast("获取照片失败");
				}
			}
			break;
		case 5: //从相册选择多图或者拍照后设置多步骤
			// With no result intent, the handler returns before any label is changed.
			if(data == null){
				TtLog.logError(logTag, "onActivityResult() data(intent) is null !!!");
				return;
			}
			if(resultCode == Activity.RESULT_OK){
				stepList = data.getParcelableArrayListExtra("data");
				if(stepList != null){
					draft.stepDataList = stepList;
				}else{
					TtLog.logError(logTag, "stepDataList is null");
				}
			}else if(resultCode == Activity.RESULT_CANCELED){
				stepList = data.getParcelableArrayListExtra("data");
				if(stepList != null){
					draft.stepDataList = stepList;
				}else{
					TtLog.logError(logTag, "stepDataList is null");
				}
			}
			if(stepList != null && stepList.size() > 0){
				stepText.setText("已添加" + stepList.size() + "个步骤，点击返回修改");
				stepText.setVisibility(View.VISIBLE);
				stepText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step_check, 0, R.drawable.add_file, 0);
				stepDivider.setBackgroundResource(R.drawable.r2);
			}else{
				stepText.setVisibility(View.GONE);
				stepDivider.setBackgroundResource(R.drawable.r);
			}
			break;
		// Same handling as case 5 for the step list screen, except that a cancel also resets
		// stepText's drawables before the count is shown.
		case 4: //从步骤浏览页返回时的步骤数据
			if(data == null){
				TtLog.logError(logTag, "onActivityResult() data(intent) is null !!!");
				return;
			}
			if(resultCode == Activity.RESULT_OK){
				stepList = data.getParcelableArrayListExtra("data");
				if(stepList != null){
					draft.stepDataList = stepList;
				}else{
					TtLog.logError(logTag, "stepDataList is null");
				}
			}else if(resultCode == Activity.RESULT_CANCELED){
				stepList = data.getParcelableArrayListExtra("data");
				if(stepList != null){
					draft.stepDataList = stepList;
					stepText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add_file, 0);
				}else{
					TtLog.logError(logTag, "stepDataList is null");
				}
			}
			if(stepList != null && stepList.size() > 0){
				stepText.setText("已添加" + stepList.size() + "个步骤，点击返回修改");
				stepText.setVisibility(View.VISIBLE);
				stepText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step_check, 0, R.drawable.add_file, 0);
				stepDivider.setBackgroundResource(R.drawable.r2);
			}else{
				stepText.setVisibility(View.GONE);
				stepDivider.setBackgroundResource(R.drawable.r);
			}
			break;
		case 2: //材料添加
			if(data == null){
				TtLog.logError(logTag, "onActivityResult() data(intent) is null !!!");
				return;
			}
			// Both OK and cancel take the returned list; any other result code leaves materialList
			// unchanged, and the draft is updated either way.
			if(resultCode == Activity.RESULT_OK){
				materialList = data.getParcelableArrayListExtra("data");
			}else if(resultCode == Activity.RESULT_CANCELED){
				materialList = data.getParcelableArrayListExtra("data");
			}
			draft.materialBeanList = materialList;
			if(materialList != null && materialList.size() > 0){
				materialText.setText("已添加" + materialList.size() + "项材料");
				materialIcon.setVisibility(View.VISIBLE);
			}else{
				materialText.setText(materialHint);
				materialIcon.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
	
	/**
	 * Replaces the cover with a new model that records the photo's id, path, orientation, size in
	 * pixels and bytes, MIME type and dominant color, then shows it in the cover view.
	 */
	private void setCoverPhoto(String id, String filePath, String orientation){
		coverModel = new StepGridItemModel();
		draft.converItemModel = coverModel;
		coverModel.photoId = id;
		coverModel.photoFilePath = filePath;
		coverModel.setOrientation(orientation);
		coverModel.isCover = true;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills only outWidth, outHeight and outMimeType
		// and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(coverModel.photoFilePath, opts);
		coverModel.width = opts.outWidth;
		coverModel.height = opts.outHeight;
		coverModel.size = new File(coverModel.photoFilePath).length();
		coverModel.mimeType = opts.outMimeType;
		ImageView coverImage = (ImageView) findView(R.id.coverImage);
		// Decoding uses the cover view's current size; when it throws, the stack trace is printed
		// and the view keeps its old image, but the new model is already in place.
		try{
			Bitmap b = PhotoUtils.decodeBitmap(coverModel.photoFilePath, coverModel.getIntOrientation(), coverImage.getWidth(), coverImage.getHeight());
			coverModel.mainColor = AndroidUtil.getDominantColor(b);
			coverImage.setImageBitmap(b);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDataLoaded(int requestId, BaseRequest<? extends BaseModel> request, boolean success) {
		switch(requestId){
		// Publish request. The loading state is cleared whether or not it succeeded, and the
		// clear-form dialog appears only on success.
		case 2001:
			hideLoading();
			//从创建步骤列表中移除封面
			if(stepList != null && stepList.contains(coverModel)){
				stepList.remove(coverModel);
			}
			if(success)
				showPublishSuccessDialog();
			break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The login activity is started before the view is created, but the view is still
		// returned; initViews builds nothing until login succeeds.
		if(!StringUtils.isLoggedIn(getHostContext())){
			//如果未登录，开启登录Activity
			Intent intent = new Intent(this.getActivity(), LoginActivity.class);
			startActivityForResult(intent, 10);
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// The draft is saved before the superclass tears down, while getActivity still returns the
		// host.
		draft.saveObject(getActivity());
		super.onDestroy();
	}

}
