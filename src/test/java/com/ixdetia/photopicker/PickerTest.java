/*
 * Exercises the photo picker against a temporary DCIM folder that holds two albums, cakes with
 * a.jpg and b.jpg and bread with c.jpg, registered as the media store before each test. Album rows
 * hold two cells, so clicking a cell opens that album, and the tests fetch row 0 again after each
 * idle. Checks go through the row checkboxes or through the large preview, whose result the test
 * hands back to the picker by hand. The done item's title tracks the count against the caller's
 * limit, and finishing returns the chosen ItemImageInfo list under "data". One test replaces
 * BitmapFactory.decodeFile so that full-size decoding fails and the preview must fall back to a
 * smaller sample.
 */
package com.ixdetia.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.device.Host;
import com.ixdetia.device.MediaStoreFolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File gallery;

    @Before
    public void setUp() throws Exception {
        gallery = tmp.newFolder("DCIM");
        Host.photo(new File(gallery, "cakes/a.jpg"), 320, 240);
        Host.photo(new File(gallery, "cakes/b.jpg"), 240, 320);
        Host.photo(new File(gallery, "bread/c.jpg"), 200, 200);
        MediaStoreFolder.register(gallery);
    }

    @Test
    public void albumsOpenToImagesThatAreCheckedOrChosenInThePreviewAndReturned() throws Exception {
        ImagePickerPlusActivity picker = open(30);
        View row = picker.listView.getChildAt(0);
        assertEquals("bread", text(row, R.id.tv_info));
        assertEquals("cakes", text(row, R.id.tv_info_2));
        // The second cell shows cakes with its image count, 2.
        assertEquals("(2)", text(row, R.id.tv_info2_2));
        // With nothing checked, done stays disabled.
        assertFalse(picker.doneMenuItem.isEnabled());

        row.findViewById(R.id.all_ct2).performClick();
        row = relaidRow(picker);
        // Inside cakes, the second cell is visible because the album has two images.
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkbox_2).getVisibility());
        ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
        // The title shows checked count over the limit passed to open, 1 of 30.
        assertEquals("完成 (1/30)", picker.doneMenuItem.getTitle().toString());
        assertTrue(picker.doneMenuItem.isEnabled());

        // a tap opens the large preview, whose choose action checks that image
        row.findViewById(R.id.all_ct2).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        // The second cell of cakes is a.jpg, so the first cell, checked above, is b.jpg.
        assertEquals(new File(gallery, "cakes/a.jpg").getAbsolutePath(), preview.intent.getStringExtra("filePath"));
        LargePreviewActivity large = Robolectric.buildActivity(LargePreviewActivity.class, preview.intent).setup().get();
        Host.idleFor(100);
        assertTrue(((ImageView) large.findViewById(R.id.image)).getDrawable() != null);
        shadowOf(large).clickMenuItem(R.id.action_choice);
        assertEquals(Activity.RESULT_OK, shadowOf(large).getResultCode());
        // The preview's result is handed to the picker by hand, using the intent it was started
        // with.
        shadowOf(picker).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox_2)).isChecked());
        assertEquals("完成 (2/30)", picker.doneMenuItem.getTitle().toString());

        picker.onBackPressed();
        // After going back to the album list, the cakes cell shows its checked count.
        assertEquals("已选2张", text(relaidRow(picker), R.id.tv_checked_bg2));
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        ArrayList<ItemImageInfo> data = (ArrayList<ItemImageInfo>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(2, data.size());
        // b.jpg, checked first from the first cell, comes before a.jpg.
        assertEquals(new File(gallery, "cakes/b.jpg").getAbsolutePath(), data.get(0).filePath);
        assertEquals(new File(gallery, "cakes/a.jpg").getAbsolutePath(), data.get(1).filePath);
    }

    @Test
    public void aCheckPastTheCallersLimitIsRefused() throws Exception {
        ImagePickerPlusActivity picker = open(1);
        picker.listView.getChildAt(0).findViewById(R.id.all_ct2).performClick();
        View row = relaidRow(picker);
        ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
        CheckBox next = (CheckBox) row.findViewById(R.id.checkbox_2);
        // With a limit of 1 and one image already checked, the second check is undone at once and
        // raises the limit toast.
        next.setChecked(true);
        assertFalse(next.isChecked());
        assertEquals("最多选择1张", Host.latestToast());
        assertEquals("完成 (1/1)", picker.doneMenuItem.getTitle().toString());
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        assertEquals(1, ((ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("data")).size());
    }

    @Test
    @Config(shadows = OutOfMemoryAtFullSize.class)
    public void aPhotoTooBigForMemoryIsPreviewedAtASmallerSample() throws Exception {
        ImagePickerPlusActivity picker = open(30);
        // all_ct is the first cell, bread, whose only image is the 200 by 200 c.jpg.
        picker.listView.getChildAt(0).findViewById(R.id.all_ct).performClick();
        relaidRow(picker).findViewById(R.id.all_ct).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        LargePreviewActivity large = Robolectric.buildActivity(LargePreviewActivity.class, preview).setup().get();
        Host.idleFor(100);
        // Full size fails under the shadow, so the preview must decode c.jpg at sample size 2: 200
        // / 2 gives 100 pixels wide.
        assertEquals(100, ((BitmapDrawable) ((ImageView) large.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
    }

    /** A phone whose memory holds no full-size photo: decoding pixels at sample size 1 runs out of memory. */
    @Implements(BitmapFactory.class)
    public static class OutOfMemoryAtFullSize extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
            // Bounds-only decodes still pass, so the image size can be read first; only pixel
            // decodes at sample size 1 or below throw.
            if (options != null && !options.inJustDecodeBounds && options.inSampleSize < 2) {
                throw new OutOfMemoryError("no memory for " + path);
            }
            return ShadowBitmapFactory.decodeFile(path, options);
        }
    }

    private ImagePickerPlusActivity open(int count) throws Exception {
        // The caller's limit goes in extra_pick_photo_count; the idle lets the albums load before
        // callers read rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerPlusActivity.class)
                .putExtra("extra_pick_photo_count", count).putExtra("extra_disk_cache_path", AppConfig.miniDir);
        ImagePickerPlusActivity picker = Robolectric.buildActivity(ImagePickerPlusActivity.class, intent).setup().get();
        Host.idleFor(50);
        return picker;
    }

    /**
     * Idles, then takes row 0 again, since after a click changes what the list shows the earlier
     * row view may not show the new content.
     */
    private static View relaidRow(ImagePickerPlusActivity picker) throws Exception {
        Host.idleFor(50);
        return picker.listView.getChildAt(0);
    }

    private static String text(View row, int id) {
        // Unlike the other text helpers, a missing view throws here instead of giving "".
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
