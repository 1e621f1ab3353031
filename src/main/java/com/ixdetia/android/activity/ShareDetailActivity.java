/*
 * Shows one share's detail. onCreate reads shareId, onInit requests the detail, and the request-3
 * result builds a list whose rows are the steps, with a header (cover, author, description,
 * materials, buttons) and a footer (time, temperature, tips). The collect, add-to-buy-list and
 * menu buttons share one ShareMenuClickListener. Results 2003 and 2004 disable the matching
 * button, and 2003 also increments the displayed keep count. collectButton, addToBuyListButton and
 * keepCountView are assigned only while binding, so those two result cases rely on the detail
 * having been bound first.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.gsonmodel.Material;
import com.ixdetia.android.gsonmodel.ShareDetailGsonModel;
import com.ixdetia.android.gsonmodel.Step;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.ShareDetailRequest;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.UImageLoader;

import java.util.List;

public class ShareDetailActivity extends BaseActivity {

    /**
     * Read from the "shareId" intent extra; it is 0 when the extra is absent.
     */
    int shareId;
    Button collectButton;
    Button addToBuyListButton;
    TextView keepCountView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    private void bindShareDetail(ShareDetailGsonModel m) {
        // 32 dp converted to pixels, passed to the step adapter as row padding.
        int padding = dpToPx(32);

        ListView listView = (ListView) findView(R.id.list_view);

        // The footer is inflated with the list as parent but not attached, so it takes the list's
        // layout params while addFooterView does the attaching.
        View footer = getLayoutInflater().inflate(R.layout.fragment_share_detail_footer, listView, false);

        TextView infoView = (TextView) findViewIn(footer, R.id.time);
        infoView.setText("时间: " + m.getMinutes() +"分钟");
        infoView = (TextView) findViewIn(footer, R.id.temperature);
        infoView.setText("温度: " + m.getTemperature() + "℃");
        TextView tips = (TextView) findViewIn(footer, R.id.tips);

        // An empty tips value shows a fixed placeholder text instead of a blank field.
        if (StringUtils.isEmpty(m.getTips())) {
            tips.setText("没有提示哟>.<");
        } else {
            tips.setText(m.getTips());
        }

        listView.addFooterView(footer);


        View header = getLayoutInflater().inflate(R.layout.fragment_share_detail_header, listView, false);
        // The header and footer are added before setAdapter, which older platform versions
        // require.
        listView.addHeaderView(header);


        AutoBaseAdapter<Step> adapter = new ShareDetailStepAdapter(this, getApplicationContext(), R.layout.my_cake_step_item, padding);
        adapter.appendItems(m.getStepList());
        listView.setAdapter(adapter);

        //header set content
        int avatarSize = AndroidUtil.dpToPx(getApplicationContext(), 100);

        // keep count
        keepCountView = (TextView) findViewIn(header, R.id.keep_count);
        // The count is shown as plain digits so the 2003 handler can parse it back and add one.
        keepCountView.setText(String.valueOf(m.getUserKeepCount()));

        // cover
        ImageView cover = (ImageView) findViewIn(header, R.id.cover);
        // The cover is requested at the screen width, and the avatar at 100 dp square.
        UImageLoader.getInstance(getApplicationContext()).displayImage(m.getShareConverImg().getImageId(), cover, screenWidth, 0, null);

        // avatar
        ImageView avatar = (ImageView) findViewIn(header, R.id.avatar);
        UImageLoader.getInstance(getApplicationContext()).displayImage(m.getUser().getAvatarId().getImageId(), avatar, avatarSize, avatarSize, null);

        // user name
        TextView tv = (TextView) findViewIn(header, R.id.user_name);
        tv.setText(m.getUser().getUserName());

        // share name
        tv = (TextView) findViewIn(header, R.id.detail_share_name);
        tv.setText(m.getShareName());

        // share desc
        tv = (TextView) findViewIn(header, R.id.share_desc);
        tv.setText(m.getShareDesc());

        // click listeners
        ShareMenuClickListener menuClickListener = new ShareMenuClickListener(this, m);
        collectButton = (Button) findViewIn(header, R.id.collect);
        addToBuyListButton = (Button) findViewIn(header, R.id.add_to_buy_list);
        ImageView menuBtn = (ImageView) findViewIn(header, R.id.menu);

        // check keep, collect status
        if (m.isCollected()) {
            // The same relabelled, disabled state that a successful 2003 result sets.
            collectButton.setText("已收藏");
            collectButton.setEnabled(false);
        }

        // A buy list already kept starts relabelled and disabled, matching a successful 2004
        // result.
        if (m.getBuyList().isKeeped()) {
            addToBuyListButton.setText("已添加");
            addToBuyListButton.setEnabled(false);
        }

        collectButton.setOnClickListener(menuClickListener);
        addToBuyListButton.setOnClickListener(menuClickListener);
        menuBtn.setOnClickListener(menuClickListener);

        // bind buy list
        LinearLayout layout = (LinearLayout) findViewIn(header, R.id.buy_list_panel);
        // Each material gets its own inflated row, appended to the header panel in list order,
        // with the name and volume trimmed. The material list is used without a null check.
        List<Material> materials = m.getBuyList().getMaterialList();
        int count = materials.size();
        View v;
        TextView name, volume;

        for (int i = 0; i < count; i++) {
            v = getLayoutInflater().inflate(R.layout.activity_share_detail_material, layout, false);
            name = (TextView)v.findViewById(R.id.name);
            volume = (TextView)v.findViewById(R.id.volume);
            name.setText(materials.get(i).getName().trim());
            volume.setText(materials.get(i).getVolume().trim());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(v, params);
        }
    }

    @Override
    protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> req, boolean ok) {
        // Request codes: 3 loads the detail, 2003 collects, 2004 adds to the buy list.
        switch (requestCode) {
            // On failure nothing is bound, so the header, buttons and keep count are never set up.
            case 3:
                dismissProgress();
                if(ok){
                    bindShareDetail(req.getResult());
                }
                break;
            case 2003:
                dismissProgress();
                if (ok) {
                    collectButton.setText("已收藏");
                    collectButton.setEnabled(false);

                    // Increments the displayed count locally instead of reloading the detail, so
                    // 12 becomes 13.
                    int count = Integer.parseInt(keepCountView.getText().toString());
                    keepCountView.setText(String.valueOf(count + 1));
                }
                break;
            case 2004:
                dismissProgress();
                if (ok) {
                    addToBuyListButton.setText("已添加");
                    addToBuyListButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("作品详情");
    }

    /**
     * send load share detail request
     */
    @Override
    protected void onInit() {
        showLoading();
        sendRequest(new ShareDetailRequest(shareId));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which onInit still sends as the request id.
        shareId = getIntent().getIntExtra("shareId", 0);
    }

}
