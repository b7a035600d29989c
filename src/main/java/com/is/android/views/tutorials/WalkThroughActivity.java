/*
 * Shows one tutorial image full screen, loaded from the URL in the launching intent's "TUTOURL"
 * extra, with a close button that finishes the screen. With no URL, it finishes at once and
 * returns a cancelled result.
 */
package com.is.android.views.tutorials;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

import com.is.android.views.base.BaseActivity;

import app.IdResources;
import app.LayoutResources;

public class WalkThroughActivity extends BaseActivity {

    public ImageView tutorialImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.walk_through_activity);
        tutorialImage = findViewById(IdResources.walk_through_image);
        findViewById(IdResources.close_button).setOnClickListener(this::onCloseClick);

        String tutorialUrl = getIntent().getStringExtra("TUTOURL");
        // A null or empty URL returns RESULT_CANCELED so the caller can tell that nothing was
        // shown; the layout has already been inflated by this point.
        if (tutorialUrl == null || tutorialUrl.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            // Set Tutorial image from server
            ImageRequest imageRequest = new ImageRequest.Builder(this)
                    .data(tutorialUrl)
                    .target(tutorialImage)
                    .build();
            // Coil loads the URL in the background and puts the image into tutorialImage when it
            // arrives, so this call returns immediately.
            Coil.imageLoader(imageRequest.getContext()).enqueue(imageRequest);
        }
    }

    /**
     * Captures close button click event
     */
    private void onCloseClick(View view) {
        finish();
    }
}
