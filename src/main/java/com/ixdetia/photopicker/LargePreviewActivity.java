package com.ixdetia.photopicker;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.ixdetia.android.R;

/**
 * Shows one photo ("filePath", rotated by "orientation") fitted to the screen. Opened from the
 * picker ("isJustPreview" false) it offers a choose action that returns RESULT_OK, and the picker
 * then checks the photo.
 */
public class LargePreviewActivity extends AppCompatActivity {

    String imagePath;

    boolean isJustPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_preview_layout);
        imagePath = getIntent().getStringExtra("filePath");
        // Defaults to true, so an intent without this extra only previews and shows no choose
        // action.
        isJustPreview = getIntent().getBooleanExtra("isJustPreview", true);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        // The matrix needs the view's laid-out width and height, which stay 0 until the first
        // layout pass, so the transform waits for a global layout callback.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LargePreviewLayoutListener(this, imageView, getIntent().getStringExtra("orientation")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isJustPreview) {
            getMenuInflater().inflate(R.menu.main2, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_choice) {
            // No data is attached; the caller already knows which photo it opened.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void applyRotation(int degrees, Matrix matrix, ImageView view) {
        // Rotating about the view centre keeps that point fixed, so a scale applied afterwards
        // about the same centre leaves the image centred.
        matrix.postRotate(degrees, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * Scales about the view centre so that a width x height image just fits the view.
     */
    void applyScale(int width, int height, Matrix matrix, ImageView view) {
        // E.g. a 1080x1920 view and a 4000x3000 image give min(0.27, 0.64) = 0.27, so the width
        // fills the view and the height leaves room.
        float scale = Math.min((float) view.getWidth() / width, (float) view.getHeight() / height);
        matrix.postScale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
    }

}
