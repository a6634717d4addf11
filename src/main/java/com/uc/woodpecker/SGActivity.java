package com.uc.woodpecker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.uc.woodpecker.view.DoodleView;

/**
 * The doodle editor for one attached picture, started by the feedback screen with "imgpath".
 * Saving writes the drawing back over that file and answers RESULT_OK with "doodleScreenshot";
 * a failed save answers 2. Every answer carries an Intent, because the screen reads it.
 */
public class SGActivity extends Activity implements View.OnClickListener {
    private DoodleView doodleView;
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.doodle_activity);
        doodleView = findViewById(R.id.doodle_view);
        findViewById(R.id.doodle_save).setOnClickListener(this);
        findViewById(R.id.doodle_cancel).setOnClickListener(this);
        imgPath = getIntent().getStringExtra("imgpath");
        // A missing extra and a file that will not decode both end the editor with 2, the same
        // answer as a failed save.
        Bitmap source = imgPath == null ? null : BitmapFactory.decodeFile(imgPath);
        if (source == null) {
            setResult(2, new Intent());
            finish();
            return;
        }
        doodleView.sourceBitmap = source;
        // The drawing surface is a mutable copy sized to the view, once the view has its size.
        doodleView.post(new Runnable() {
            @Override
            public void run() {
                fitCanvas();
            }
        });
    }

    private void fitCanvas() {
        Bitmap source = doodleView.sourceBitmap;
        // Before layout the view can measure 0; the picture's own size is used then.
        int width = doodleView.getWidth() > 0 ? doodleView.getWidth() : source.getWidth();
        int height = doodleView.getHeight() > 0 ? doodleView.getHeight() : source.getHeight();
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null source rect draws the whole picture stretched to the canvas, so its aspect ratio
        // can change.
        new Canvas(canvasBitmap).drawBitmap(source, null, new Rect(0, 0, width, height), null);
        doodleView.canvasBitmap = canvasBitmap;
        doodleView.invalidate();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.doodle_save) {
            // Writes over imgPath, the same file the picture was read from.
            if (doodleView.saveBitmap(imgPath)) {
                setResult(RESULT_OK, new Intent().putExtra("doodleScreenshot", true));
            } else {
                setResult(2, new Intent());
            }
        } else {
            // The cancel button answers RESULT_CANCELED and leaves the file unchanged.
            setResult(RESULT_CANCELED, new Intent());
        }
        finish();
    }
}
