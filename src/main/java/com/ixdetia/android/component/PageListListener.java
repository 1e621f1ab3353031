/*
 * Reacts to adapter data events for the paging list. On the last page it switches to the end
 * footer, and on each data change it may reveal the hidden footer.
 */
package com.ixdetia.android.component;

import android.view.View;

/**
 * 列表数据变化的回调，处理分页
 */
class PageListListener implements AdapterChangeListener {

        final MyPageListView listView;


        PageListListener(MyPageListView listView) {
            this.listView = listView;
        }


        @Override
        public void onLastPage() {
            listView.showEndFooter();
        }


        @Override
        public void onDataChanged(int dataCount) {
            //数据>=20条时才显示底部View
            if (listView.footerView.getVisibility() != View.VISIBLE) {
                // With 19 items the footer stays hidden, and at 20 or more it is shown. Nothing
                // here hides it again.
                if (dataCount >= 20) {
                    listView.footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
