/*
 * Supplies images for Html text. Each img source gets a placeholder drawable at once, then Coil
 * loads the image with memory and disk caching off and swaps it in. The loaded drawable is scaled
 * down to the TextView width, keeping its aspect ratio, and waits for one layout pass to learn
 * that width when it is not yet known. Afterwards the TextView's text is set again so the image
 * span is measured anew.
 */
package app.integration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.target.Target;
import image.target.TargetCallbacks;

public class HtmlImageGetter implements Html.ImageGetter {
    private Context context;
    /**
     * Null until a layout pass measures the TextView; after that it is shared by every drawable
     * this getter creates.
     */
    private Integer maxWidth;
    private TextView textView;

    /**
     * Starts as a 1x1 bitmap so Html has something to place synchronously. draw delegates to
     * content once a load callback supplies one.
     */
    public class ResizingDrawable extends BitmapDrawable implements TargetCallbacks {
        Drawable content;

        public ResizingDrawable() {
            super(HtmlImageGetter.this.context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        private void onDrawableReady(Drawable drawable) {
            this.content = drawable;

            // Every drawable that arrives before maxWidth is known adds its own layout listener,
            // and each listener overwrites maxWidth with the current measured width.
            if (HtmlImageGetter.this.maxWidth == null) {
                waitForLayout();
            }
            else {
                scaleToFit(drawable);
            }
        }

        @Override
        public void onResourceReady(Drawable drawable) {
            onDrawableReady(drawable);
        }

        @Override
        public void onLoadStarted(Drawable drawable) {
            // Placeholder and error images are shown only when Coil supplies one; null leaves the
            // current content in place.
            if (drawable != null) {
                onDrawableReady(drawable);
            }
        }

        @Override
        public void onLoadFailed(Drawable drawable) {
            if (drawable != null) {
                onDrawableReady(drawable);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Drawable drawable = this.content;

            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        private void waitForLayout() {
            // The listener removes itself after its first call, so later size changes do not
            // rescale the image.
            HtmlImageGetter.this.textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    HtmlImageGetter.this.maxWidth = Integer.valueOf(HtmlImageGetter.this.textView.getMeasuredWidth());
                    ResizingDrawable.this.scaleToFit(ResizingDrawable.this.content);
                    HtmlImageGetter.this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        private void scaleToFit(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            //avoid the image to grow over maxWidth
            if (width > HtmlImageGetter.this.maxWidth.intValue()) {
                // For example, maxWidth 300 and a 600x400 image give bounds of 300x200; integer
                // division rounds the height down.
                int scaledHeight = (HtmlImageGetter.this.maxWidth.intValue() * height) / width;
                int maxWidth = HtmlImageGetter.this.maxWidth.intValue();
                drawable.setBounds(0, 0, maxWidth, scaledHeight);
                setBounds(0, 0, maxWidth, scaledHeight);
            } else {
                //if maxWidth is not lower than width of image =>use that original image size
                drawable.setBounds(0, 0, width, height);
                setBounds(0, 0, width, height);

            }

            // force text view to recompute the image layout
            HtmlImageGetter.this.textView.setText(HtmlImageGetter.this.textView.getText());

        }
    }

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override // android.text.Html.ImageGetter
    public Drawable getDrawable(String source) {
        // Returns before loading finishes. The Target forwards each Coil callback to the returned
        // drawable, which Html keeps in the text.
        final ResizingDrawable drawable = new ResizingDrawable();
        ImageRequest request = new ImageRequest.Builder(context)
                .data(source)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.DISABLED)
                .target(new Target() {
                    @Override
                    public void onStart(Drawable placeholder) {
                        drawable.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onError(Drawable error) {
                        drawable.onLoadFailed(error);
                    }

                    @Override
                    public void onSuccess(Drawable result) {
                        drawable.onResourceReady(result);
                    }
                })
                .build();
        Coil.imageLoader(context).enqueue(request);

        return drawable;
    }
}
