/*
 * Fills the same three-slot grid rows as the cursor adapter, but from data already held in the
 * activity rather than from a Cursor. In album mode, slots show buckets taken by index from
 * activity.buckets; otherwise they show the images of the bucket named by
 * activity.currentBucketId. The row count comes from the cached imageCount, which
 * notifyDataSetChanged recomputes for the active mode, so it has to be called after a mode switch
 * or data change. View tags carry bucket ids, file paths, orientations and indices for the
 * activity's listeners attached to these views.
 */
package com.ixdetia.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;

class PickerGridAdapter extends BaseAdapter {

    /**
     * Item count, not rows: the bucket count in album mode, or the current bucket's image count
     * otherwise. The constructor seeds it with the bucket count whatever the mode.
     */
    private int imageCount;

    private LayoutInflater inflater;

    final ImagePickerPlusActivity activity;

    PickerGridAdapter(ImagePickerPlusActivity activity) {
        this.activity = activity;
        imageCount = activity.buckets.size();
        inflater = activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        // Rows of three rounded up, e.g. 10 items give 3 full rows plus 1, so 4.
        return imageCount % 3 == 0 ?imageCount / 3 : imageCount / 3 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows hold three items, so there is no single item or id per position; getItem returns
        // null and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuse the recycled row when given; each slot below is either rebound or made INVISIBLE,
        // so the previous row's contents don't show.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_grid_item,parent,false);
        }
        ImageView v1 = (ImageView) convertView.findViewById(R.id.image_item);
        ImageView v2 = (ImageView) convertView.findViewById(R.id.image_item_2);
        ImageView v3 = (ImageView) convertView.findViewById(R.id.image_item_3);


        // Drop these ImageViews from the activity's requestList before rebinding them.
        activity.requestList.remove(v1);
        activity.requestList.remove(v2);
        activity.requestList.remove(v3);

        TextView albumName1 = (TextView) convertView.findViewById(R.id.tv_info);
        TextView albumCount1 = (TextView) convertView.findViewById(R.id.tv_info2);

        TextView albumName2 = (TextView) convertView.findViewById(R.id.tv_info_2);
        TextView albumCount2 = (TextView) convertView.findViewById(R.id.tv_info2_2);

        TextView albumName3 = (TextView) convertView.findViewById(R.id.tv_info_3);
        TextView albumCount3 = (TextView) convertView.findViewById(R.id.tv_info2_3);

        View albumBottom1 = convertView.findViewById(R.id.bottom_ct);
        View albumBottom2 = convertView.findViewById(R.id.bottom_ct_2);
        View albumBottom3 = convertView.findViewById(R.id.bottom_ct_3);

        View allClick1 = convertView.findViewById(R.id.all_ct);
        View allClick2 = convertView.findViewById(R.id.all_ct2);
        View allClick3 = convertView.findViewById(R.id.all_ct3);

        allClick1.setOnClickListener(activity.itemClickListener);
        allClick2.setOnClickListener(activity.itemClickListener);
        allClick3.setOnClickListener(activity.itemClickListener);

        CheckBox check1 = (CheckBox) convertView.findViewById(R.id.checkbox);
        CheckBox check2 = (CheckBox) convertView.findViewById(R.id.checkbox_2);
        CheckBox check3 = (CheckBox) convertView.findViewById(R.id.checkbox_3);

        TextView tvChecked1 = (TextView) convertView.findViewById(R.id.tv_checked_bg);
        TextView tvChecked2 = (TextView) convertView.findViewById(R.id.tv_checked_bg2);
        TextView tvChecked3 = (TextView) convertView.findViewById(R.id.tv_checked_bg3);

        // The caption and checkbox-id tags are set on every bind, as in the cursor adapter, so a
        // listener can reach the partner view.
        check1.setTag(R.string.view_tag_key, tvChecked1);
        check2.setTag(R.string.view_tag_key, tvChecked2);
        check3.setTag(R.string.view_tag_key, tvChecked3);
        allClick1.setTag(R.string.view_tag_key, R.id.checkbox);
        allClick2.setTag(R.string.view_tag_key, R.id.checkbox_2);
        allClick3.setTag(R.string.view_tag_key, R.id.checkbox_3);

        if (activity.showAlbums) {

            // Album mode hides checkboxes and checked captions and shows the name and count footer
            // for each slot.
            check1.setVisibility(View.GONE);
            check2.setVisibility(View.GONE);
            check3.setVisibility(View.GONE);

            tvChecked1.setVisibility(View.GONE);
            tvChecked2.setVisibility(View.GONE);
            tvChecked3.setVisibility(View.GONE);

            albumBottom1.setVisibility(View.VISIBLE);
            albumBottom2.setVisibility(View.VISIBLE);
            albumBottom3.setVisibility(View.VISIBLE);

            // Bounds come from the live map size rather than imageCount, so a slot beyond the
            // current size is hidden.
            int bucketCount = activity.buckets.size();

            if (position * 3 < bucketCount) {
                // Slot k of row p shows the bucket at index p*3+k of activity.buckets; e.g. row 1,
                // slot three reads index 5.
                ImageBucket bucket = activity.buckets.valueAt(position * 3);
                ItemImageInfo info = bucket.getCover();
                activity.imageLoader.displayImage(info.filePath, v1, info.imageId, info.orientation);

                albumBottom1.setVisibility(View.VISIBLE);
                albumName1.setText(bucket.name);
                albumCount1.setText("(" + bucket.count + ")");
                // The checked caption was hidden above, so it shows only for buckets with checked
                // images.
                if (bucket.checkedCount > 0) {
                    tvChecked1.setText("已选" + bucket.checkedCount + "张");
                    tvChecked1.setVisibility(View.VISIBLE);
                }
                // The click area's plain tag is the bucket id in album mode and the file path in
                // image mode.
                allClick1.setTag(bucket.id);
                allClick1.setVisibility(View.VISIBLE);

            } else {
                allClick1.setVisibility(View.INVISIBLE);
            }

            if (position * 3 + 1 < bucketCount) {
                ImageBucket bucket = activity.buckets.valueAt(position * 3 + 1);
                ItemImageInfo info = bucket.getCover();
                activity.imageLoader.displayImage(info.filePath, v2, info.imageId, info.orientation);

                albumBottom2.setVisibility(View.VISIBLE);
                albumName2.setText(bucket.name);
                albumCount2.setText("(" + bucket.count + ")");
                if (bucket.checkedCount > 0) {
                    tvChecked2.setText("已选" + bucket.checkedCount + "张");
                    tvChecked2.setVisibility(View.VISIBLE);
                }
                allClick2.setTag(bucket.id);
                allClick2.setVisibility(View.VISIBLE);

            } else {
                allClick2.setVisibility(View.INVISIBLE);
            }

            if (position * 3 + 2 < bucketCount) {
                ImageBucket bucket = activity.buckets.valueAt(position * 3 + 2);
                ItemImageInfo info = bucket.getCover();
                activity.imageLoader.displayImage(info.filePath, v3, info.imageId, info.orientation);

                albumBottom3.setVisibility(View.VISIBLE);
                albumName3.setText(bucket.name);
                albumCount3.setText("(" + bucket.count + ")");
                if (bucket.checkedCount > 0) {
                    tvChecked3.setText("已选" + bucket.checkedCount + "张");
                    tvChecked3.setVisibility(View.VISIBLE);
                }
                allClick3.setTag(bucket.id);
                allClick3.setVisibility(View.VISIBLE);

            } else {
                allClick3.setVisibility(View.INVISIBLE);
            }


        } else {

            // Image mode shows checkboxes and hides the album footers.
            check1.setVisibility(View.VISIBLE);
            check2.setVisibility(View.VISIBLE);
            check3.setVisibility(View.VISIBLE);

            // Detach the checked-change listener while restoring states from ItemImageInfo so
            // setChecked doesn't reach the activity; it is reattached after all three slots are
            // bound.
            check1.setOnCheckedChangeListener(null);
            check2.setOnCheckedChangeListener(null);
            check3.setOnCheckedChangeListener(null);

            albumBottom1.setVisibility(View.GONE);
            albumBottom2.setVisibility(View.GONE);
            albumBottom3.setVisibility(View.GONE);

            // The bucket is looked up on each getView, so image mode always binds against the
            // current currentBucketId.
            ImageBucket bucket = activity.buckets.get(activity.currentBucketId);

            // Slots are bounded by this live image count, while getCount uses the cached
            // imageCount.
            int imageLength = bucket.getImageCount();

            if (position * 3 < imageLength) {
                // Images are read by index in the bucket's order; e.g. row 3 shows indices 9, 10
                // and 11.
                ItemImageInfo info = bucket.getImage(position * 3);
                activity.imageLoader.displayImage(info.filePath, v1, info.imageId, info.orientation);
                allClick1.setVisibility(View.VISIBLE);
                allClick1.setTag(info.filePath);
                allClick1.setTag(R.string.view_tag_key2, info.orientation);
                // The checkbox's plain tag is the image's index within the bucket.
                check1.setTag(position * 3);
                // Checked images show their formatted size; unchecked ones hide the caption,
                // clearing any value left by a recycled row.
                if (info.isChecked) {
                    check1.setChecked(true);
                    tvChecked1.setVisibility(View.VISIBLE);
                    tvChecked1.setText(ImagePickerPlusActivity.formatSize(info.size, info.filePath));
                } else {
                    check1.setChecked(false);
                    tvChecked1.setVisibility(View.GONE);
                }
            }else {
                allClick1.setVisibility(View.INVISIBLE);
            }

            if (position * 3 + 1 < imageLength) {
                ItemImageInfo info = bucket.getImage(position * 3 + 1);
                activity.imageLoader.displayImage(info.filePath, v2, info.imageId, info.orientation);
                allClick2.setVisibility(View.VISIBLE);
                allClick2.setTag(info.filePath);
                allClick2.setTag(R.string.view_tag_key2, info.orientation);
                check2.setTag(position * 3 + 1);
                if (info.isChecked) {
                    check2.setChecked(true);
                    tvChecked2.setVisibility(View.VISIBLE);
                    tvChecked2.setText(ImagePickerPlusActivity.formatSize(info.size, info.filePath));
                } else {
                    check2.setChecked(false);
                    tvChecked2.setVisibility(View.GONE);
                }
            }else {
                allClick2.setVisibility(View.INVISIBLE);
            }


            if (position * 3 + 2 < imageLength) {
                ItemImageInfo info = bucket.getImage(position * 3 + 2);
                activity.imageLoader.displayImage(info.filePath, v3, info.imageId, info.orientation);
                allClick3.setVisibility(View.VISIBLE);
                allClick3.setTag(info.filePath);
                allClick3.setTag(R.string.view_tag_key2, info.orientation);
                check3.setTag(position * 3 + 2);
                if (info.isChecked) {
                    check3.setChecked(true);
                    tvChecked3.setVisibility(View.VISIBLE);
                    tvChecked3.setText(ImagePickerPlusActivity.formatSize(info.size, info.filePath));
                } else {
                    check3.setChecked(false);
                    tvChecked3.setVisibility(View.GONE);
                }
            }else {
                allClick3.setVisibility(View.INVISIBLE);
            }

            check1.setOnCheckedChangeListener(activity.checkedChangeListener);
            check2.setOnCheckedChangeListener(activity.checkedChangeListener);
            check3.setOnCheckedChangeListener(activity.checkedChangeListener);

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        activity.imageLoader.reset();
        // Recompute the item count for the active mode before the base notifies observers, so the
        // next getCount matches: buckets in album mode, images of the current bucket otherwise.
        if (activity.showAlbums) {
            imageCount = activity.buckets.size();
        }else {
            imageCount = activity.buckets.get(activity.currentBucketId).getImageCount();
        }
        super.notifyDataSetChanged();
    }

}
