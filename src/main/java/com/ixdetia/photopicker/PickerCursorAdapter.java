/*
 * Feeds a three-column grid from a media Cursor by packing three cursor entries into each list
 * row, so getCount reports rows rather than entries. getView records the row in the position field
 * before the CursorAdapter base positions the cursor and calls bindView. bindView then steps the
 * cursor to that row's first entry and on to the next two. In album mode each entry is looked up
 * as, or turned into, an ImageBucket in the activity's buckets map; otherwise each entry becomes
 * an ItemImageInfo in the current bucket. Click areas, checkboxes and captions pass data to the
 * activity through view tags.
 */
package com.ixdetia.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;

class PickerCursorAdapter extends CursorAdapter {

    LayoutInflater inflater;

    /**
     * Number of cursor entries, not rows; set in the constructor, refreshed only by
     * notifyDataSetChanged, and used by getCount and the per-slot bounds checks.
     */
    int cursorCount;

    /**
     * Bucket that image mode adds entries to, fetched lazily from activity.buckets by
     * currentBucketId on first bind and cleared by notifyDataSetChanged so a different bucket is
     * picked up.
     */
    ImageBucket album;

    /**
     * Row index handed from getView to bindView, since the CursorAdapter bindView signature
     * carries no position; it is meaningful only during that call.
     */
    int position;

    final ImagePickerPlusActivity activity;

    public PickerCursorAdapter(ImagePickerPlusActivity activity, Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        // getCursor() must be non-null here, so the adapter cannot be built with a null cursor.
        cursorCount = getCursor().getCount();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Each row view holds three slots, each with its own image, caption, checkbox and click
        // area.
        return inflater.inflate(R.layout.list_grid_item,parent,false);
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ImageView v1 = (ImageView) view.findViewById(R.id.image_item);
        ImageView v2 = (ImageView) view.findViewById(R.id.image_item_2);
        ImageView v3 = (ImageView) view.findViewById(R.id.image_item_3);

        // Drop the three ImageViews from the activity's requestList before they are rebound to new
        // entries.
        activity.requestList.remove(v1);
        activity.requestList.remove(v2);
        activity.requestList.remove(v3);

        TextView albumName1 = (TextView) view.findViewById(R.id.tv_info);
        TextView albumCount1 = (TextView) view.findViewById(R.id.tv_info2);

        TextView albumName2 = (TextView) view.findViewById(R.id.tv_info_2);
        TextView albumCount2 = (TextView) view.findViewById(R.id.tv_info2_2);

        TextView albumName3 = (TextView) view.findViewById(R.id.tv_info_3);
        TextView albumCount3 = (TextView) view.findViewById(R.id.tv_info2_3);

        View albumBottom1 = view.findViewById(R.id.bottom_ct);
        View albumBottom2 = view.findViewById(R.id.bottom_ct_2);
        View albumBottom3 = view.findViewById(R.id.bottom_ct_3);

        View allClick1 = view.findViewById(R.id.all_ct);
        View allClick2 = view.findViewById(R.id.all_ct2);
        View allClick3 = view.findViewById(R.id.all_ct3);

        allClick1.setOnClickListener(activity.itemClickListener);
        allClick2.setOnClickListener(activity.itemClickListener);
        allClick3.setOnClickListener(activity.itemClickListener);

        CheckBox check1 = (CheckBox) view.findViewById(R.id.checkbox);
        CheckBox check2 = (CheckBox) view.findViewById(R.id.checkbox_2);
        CheckBox check3 = (CheckBox) view.findViewById(R.id.checkbox_3);

        TextView tvChecked1 = (TextView) view.findViewById(R.id.tv_checked_bg);
        TextView tvChecked2 = (TextView) view.findViewById(R.id.tv_checked_bg2);
        TextView tvChecked3 = (TextView) view.findViewById(R.id.tv_checked_bg3);

        // Each checkbox carries its caption TextView, and each click area carries the id of its
        // checkbox, under view_tag_key, so a listener holding one view can reach the other.
        check1.setTag(R.string.view_tag_key, tvChecked1);
        check2.setTag(R.string.view_tag_key, tvChecked2);
        check3.setTag(R.string.view_tag_key, tvChecked3);
        allClick1.setTag(R.string.view_tag_key, R.id.checkbox);
        allClick2.setTag(R.string.view_tag_key, R.id.checkbox_2);
        allClick3.setTag(R.string.view_tag_key, R.id.checkbox_3);

        // Album mode: checkboxes and checked captions start hidden and the name and count footer
        // is shown; a caption reappears only for an album with checked images.
        if (activity.showAlbums) {

            check1.setVisibility(View.GONE);
            check2.setVisibility(View.GONE);
            check3.setVisibility(View.GONE);

            tvChecked1.setVisibility(View.GONE);
            tvChecked2.setVisibility(View.GONE);
            tvChecked3.setVisibility(View.GONE);

            albumBottom1.setVisibility(View.VISIBLE);
            albumBottom2.setVisibility(View.VISIBLE);
            albumBottom3.setVisibility(View.VISIBLE);


            // Slot one holds entry position*3, slot two +1 and slot three +2. For example, with 7
            // entries row 2 covers entries 6, 7 and 8, so only slot one is filled and the others
            // go INVISIBLE, keeping their space in the row.
            if (position * 3 < cursorCount) {
                // the cursor sits at row "position"; move on to this row's first entry (position * 3)
                cursor.move(position * 2);
                // Album cursor columns as read here: 0 image id, 1 size, 2 file path, 3 bucket id,
                // 4 bucket name, 6 orientation, 7 image count.
                long albumId = cursor.getLong(3);
                ImageBucket bucket = activity.buckets.get(albumId);
                // A bucket already in activity.buckets is reused as is, so its name, count and
                // cover come from the first entry seen for that id and later cursor values are
                // ignored.
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.id = cursor.getLong(3);
                    bucket.name = cursor.getString(4);
                    bucket.count = cursor.getInt(7);
                    ItemImageInfo info = new ItemImageInfo();
                    info.filePath = cursor.getString(2);
                    info.imageId = cursor.getLong(0);
                    // Orientation is stored as the decimal string of the column value, the same
                    // form passed to displayImage and tagged on the click area in image mode.
                    info.orientation = new String(String.valueOf(cursor.getInt(6)));
                    info.size = cursor.getLong(1);
                    bucket.setCover(info);
                    activity.buckets.put(bucket.id, bucket);
                }
                ItemImageInfo info = bucket.getCover();
                activity.imageLoader.displayImage(info.filePath, v1, info.imageId, info.orientation);

                albumBottom1.setVisibility(View.VISIBLE);
                albumName1.setText(bucket.name);
                albumCount1.setText("(" + bucket.count + ")");
                if (bucket.checkedCount > 0) {
                    tvChecked1.setText("已选" + bucket.checkedCount + "张");
                    tvChecked1.setVisibility(View.VISIBLE);
                }
                // In album mode the click area's plain tag is the bucket id, while in image mode
                // it is the file path; itemClickListener receives this view.
                allClick1.setTag(bucket.id);
                allClick1.setVisibility(View.VISIBLE);

            } else {
                allClick1.setVisibility(View.INVISIBLE);
            }

            if (position * 3 + 1 < cursorCount) {
                // moveToNext is relative, so it relies on slot one having already moved the cursor
                // to entry position*3; this slot is reached only when slot one was filled.
                cursor.moveToNext();
                long albumId = cursor.getLong(3);
                ImageBucket bucket = activity.buckets.get(albumId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.id = cursor.getLong(3);
                    bucket.name = cursor.getString(4);
                    bucket.count = cursor.getInt(7);
                    ItemImageInfo info = new ItemImageInfo();
                    info.filePath = cursor.getString(2);
                    info.imageId = cursor.getLong(0);
                    info.orientation = new String(String.valueOf(cursor.getInt(6)));
                    info.size = cursor.getLong(1);
                    bucket.setCover(info);
                    activity.buckets.put(bucket.id, bucket);
                }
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

            if (position * 3 + 2 < cursorCount) {
                cursor.moveToNext();
                long albumId = cursor.getLong(3);
                ImageBucket bucket = activity.buckets.get(albumId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.id = cursor.getLong(3);
                    bucket.name = cursor.getString(4);
                    bucket.count = cursor.getInt(7);
                    ItemImageInfo info = new ItemImageInfo();
                    info.filePath = cursor.getString(2);
                    info.imageId = cursor.getLong(0);
                    info.orientation = new String(String.valueOf(cursor.getInt(6)));
                    info.size = cursor.getLong(1);
                    bucket.setCover(info);
                    activity.buckets.put(bucket.id, bucket);
                }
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
            LogUtil.logInfo("getView","p " + position);

            // Resolved once and kept until notifyDataSetChanged clears it, so every bind until
            // then adds to the same bucket.
            if (album == null) {
                album = activity.buckets.get(activity.currentBucketId);
            }

            check1.setVisibility(View.VISIBLE);
            check2.setVisibility(View.VISIBLE);
            check3.setVisibility(View.VISIBLE);


            // Detach the activity listener while restoring checked states so setChecked on a
            // recycled row doesn't report a user change; it is reattached once all three slots are
            // bound.
            check1.setOnCheckedChangeListener(null);
            check2.setOnCheckedChangeListener(null);
            check3.setOnCheckedChangeListener(null);

            albumBottom1.setVisibility(View.GONE);
            albumBottom2.setVisibility(View.GONE);
            albumBottom3.setVisibility(View.GONE);

            if (position * 3 < cursorCount) {
                // the cursor sits at row "position"; move on to this row's first entry (position * 3)
                cursor.move(position * 2);
                // Image cursor columns as read here: 0 image id, 1 size, 2 file path, 3
                // orientation.
                long id = cursor.getLong(0);
                // Entries are looked up by id first so an image's checked state survives
                // rebinding; only unseen ids create a new ItemImageInfo.
                ItemImageInfo info = album.findImageById(id);
                if (info == null) {
                    info = new ItemImageInfo();
                    info.orientation = new String(String.valueOf(cursor.getInt(3)));
                    info.size = cursor.getLong(1);
                    info.imageId = id;
                    info.filePath = cursor.getString(2);
                    album.addImage(info);
                }

                activity.imageLoader.displayImage(info.filePath,v1,info.imageId,info.orientation);
                allClick1.setVisibility(View.VISIBLE);
                allClick1.setTag(info.filePath);
                allClick1.setTag(R.string.view_tag_key2, info.orientation);
                // The checkbox's plain tag is the entry's absolute index in the cursor, e.g. row
                // 4, slot one gives 12.
                check1.setTag(position * 3);
                // The caption shows the formatted size only for checked images and is hidden
                // otherwise, which clears leftovers from recycled rows.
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

            if (position * 3 + 1 < cursorCount) {
                cursor.moveToNext();
                long id = cursor.getLong(0);
                ItemImageInfo info = album.findImageById(id);
                if (info == null) {
                    info = new ItemImageInfo();
                    info.orientation = new String(String.valueOf(cursor.getInt(3)));
                    info.size = cursor.getLong(1);
                    info.imageId = id;
                    info.filePath = cursor.getString(2);
                    album.addImage(info);
                }
                activity.imageLoader.displayImage(info.filePath,v2,info.imageId,info.orientation);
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


            if (position * 3 + 2 < cursorCount) {
                cursor.moveToNext();
                long id = cursor.getLong(0);
                ItemImageInfo info = album.findImageById(id);
                if (info == null) {
                    info = new ItemImageInfo();
                    info.orientation = new String(String.valueOf(cursor.getInt(3)));
                    info.size = cursor.getLong(1);
                    info.imageId = id;
                    info.filePath = cursor.getString(2);
                    album.addImage(info);
                }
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

    }

    @Override
    public void changeCursor(Cursor cursor) {
        // super.changeCursor notifies the adapter when the new cursor is non-null, which reaches
        // the override below and refreshes cursorCount.
        LogUtil.logInfo("c","changeCursor");
        super.changeCursor(cursor);
    }

    @Override
    public int getCount() {
        // Rows of three, rounded up: 7 entries give 2 full rows plus 1, so 3; 6 entries give
        // exactly 2; 0 gives 0.
        return cursorCount % 3 == 0 ? cursorCount / 3 : cursorCount / 3 + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must be set before super.getView, which moves the cursor to this row index and then
        // calls bindView, which reads the field.
        this.position = position;
        return super.getView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        LogUtil.logInfo("c","notifyDataSetChanged");
        // Clear the cached bucket and recount entries before the base notifies observers, so the
        // rows rebuilt afterwards use current values.
        album = null;
        cursorCount = getCursor().getCount();
        super.notifyDataSetChanged();
    }
}
