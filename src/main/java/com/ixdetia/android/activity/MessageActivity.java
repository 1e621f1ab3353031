/*
 * Shows a paged list of push messages. onInit requests page 0 behind a cancellable progress
 * dialog. Results with code 2011 replace the adapter's items for page 0 and append them for later
 * pages. Opening the screen clears the stored new-message flag.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.component.MyListView;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.PushMsgListRequest;
import com.ixdetia.android.b.UserSession;

/**
 * 
 * 消息列表Act
 */
public class MessageActivity extends BaseActivity {

	MyListView listView;
	AutoBaseAdapter adapter;
	int page;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> request, boolean success) {
		super.onRequestResult(requestCode, request, success);
		switch (requestCode) {
		case 2011:{
			dismissProgress();
			if(success){
				// The page index comes from the finished request, so a refresh (page 0) replaces
				// the list and a load-more appends; for example, page 2 adds its rows after those
				// of pages 0 and 1.
				page = request.getPageIndex();
				if (page == 0){
					adapter.replaceItems(request.getResult().getListData());
				}
				else {
					adapter.appendItems(request.getResult().getListData());
				}
			}

			// Runs on failure too, so the refresh state ends either way; the argument is true only
			// when the request failed.
			listView.setRefreshComplete(!success);
			break;
		}
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle("消息列表");
		
		UserSession.setHaveNewMsg(getApplicationContext(), false);

		listView = (MyListView)findView(R.id.lv_msg);
		listView.getListView().setDividerHeight(1);
		listView.setOnRefreshListener(new MessageLoadListener(this));
		adapter = new MessageListAdapter(this, getContext(), R.layout.item_message);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onInit() {
		super.onInit();
		showProgress(this, "请稍等..", new MessageCancelListener(this));
		sendRequest(new PushMsgListRequest(0));
	}
}
