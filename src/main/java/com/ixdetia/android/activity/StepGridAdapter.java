/*
 * Feeds the step grid. The backing list ends in one extra item that is drawn as the add-photo cell
 * outside edit mode and is hidden in edit mode. getView labels each cell and binds it through a
 * GridItemViewHolder. The holder calls loadThumbnail, which decodes a third-of-screen thumbnail
 * once for each photoId, records the photo's size, MIME type and main color on the model, and
 * caches the bitmap.
 */
package com.ixdetia.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.dynamicgrid.DynamicGridAdapter;
import com.ixdetia.photopicker.PhotoUtils;

import java.util.List;
import java.util.WeakHashMap;

public class StepGridAdapter extends DynamicGridAdapter<StepGridItemModel> {


    private final LayoutInflater inflater;
    /**
     * Weak keys let an entry disappear once its photoId string is no longer held elsewhere, so a
     * thumbnail can be decoded again.
     */
    private final WeakHashMap<String, Bitmap> bitmapCache;
    /**
     * One listener serves every cell; it reads the item to delete from the clicked button's tag.
     */
    View.OnClickListener deleteClickListener = new ItemDeleteClickListener(this);
    final CakeStepGridActivity activity;

    public StepGridAdapter(
            CakeStepGridActivity activity, Context context,
            List<StepGridItemModel> initData, int columnCount) {
        super(context, initData, columnCount);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        bitmapCache = new WeakHashMap<String, Bitmap>();
    }

    @Override
    public int getCount() {
        // In edit mode the trailing add-photo item is left out, so it can't be dragged or deleted.
        // For example, three steps plus that item give 4 normally and 3 in edit mode.
        if (activity.gridView.isEditMode()) {
            return super.getCount() - 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_cake_step, parent, false);
            holder = new GridItemViewHolder(this, convertView);
            convertView.setTag(holder);

        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }
        // In edit mode every shown position is a real step, so each cell gets a 1-based step
        // label.
        if (activity.gridView.isEditMode()) {
            holder.bind("第" + (position + 1) + "步", getItem(position), false);
        } else {
            // Outside edit mode only the last position is the add-photo cell, and it gets its own
            // label and image.
            if ((position + 1) == getCount()) {
                holder.bind("增加照片", getItem(position), true);
            } else {
                holder.bind("第" + (position + 1) + "步", getItem(position), false);
            }
        }
        return convertView;
    }

    Bitmap loadThumbnail(StepGridItemModel model) {
        // A model without a file path, such as the add-photo item, gets no thumbnail.
        if (model.photoFilePath == null) {
            return null;
        }
        // On a cache hit the decode and color steps below are skipped, so the model's size, MIME
        // type and color keep whatever values they already have.
        Bitmap bitmap = bitmapCache.get(model.photoId);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // A bounds-only decode reads the MIME type and pixel size without allocating a bitmap.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(model.photoFilePath, options);
            model.mimeType = options.outMimeType;
            model.width = options.outWidth;
            model.height = options.outHeight;
            // The thumbnail is a square of a third of the screen width, the same size
            // GridItemViewHolder gives the image view. It is rotated by the model's orientation
            // and cached in miniDir.
            bitmap = PhotoUtils.getMiniBitmapForView(model.photoFilePath, model.getIntOrientation(),
                    activity.screenWidth / 3, activity.screenWidth / 3, AppConfig.miniDir);
            if (bitmap != null) {
                // The color is worked out only once, while mainColor is still 0, so a value
                // already stored is kept.
                if (model.mainColor == 0) {
                    Palette palette = Palette.generate(bitmap);
                    if (palette != null) {
                        Palette.Swatch swatch = palette.getMutedSwatch();
                        if (swatch != null) {
                            model.mainColor = swatch.getRgb();
                        }
                        // If the muted swatch is missing or gave 0, the vibrant swatch is tried.
                        // If both fail, mainColor stays 0.
                        if (model.mainColor == 0) {
                            swatch = palette.getVibrantSwatch();
                            if (swatch != null) {
                                model.mainColor = swatch.getRgb();
                            }
                        }
                        TtLog.logVerbose(activity.pageId, "mcolor : " + model.mainColor);
                    }
                }
                // Only successfully decoded bitmaps are cached, so a failed load is tried again on
                // the next bind.
                bitmapCache.put(model.photoId, bitmap);
            }
        }
        return bitmap;
    }
}
