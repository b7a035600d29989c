/*
 * FrameLayout that paints its own content as a translucent dark layer with a transparent circle
 * cut out of it. Each onDraw clears an offscreen ARGB bitmap made once in init, fills it with the
 * overlay colour, punches the circle out with a CLEAR-mode paint, then copies the bitmap onto the
 * view's canvas at the origin.
 */
package com.is.android.views.user.profile.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UserPhotoCircleFrameLayout extends FrameLayout {
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint overlayPaint, clearPaint, bitmapPaint = new Paint();


    public UserPhotoCircleFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public final void init() {
        // ViewGroups skip onDraw by default; clearing this flag lets the overlay be drawn.
        this.setWillNotDraw(false);

        // The bitmap size is fixed here and does not follow the view's size.
        bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(0x44000000);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR mode sets the covered pixels to fully transparent instead of painting over them,
        // which is what cuts the hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        bitmapPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int paddingLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();
        final int paddingRight = this.getPaddingRight();
        final int paddingBottom = this.getPaddingBottom();

        final int width = this.getWidth() - paddingLeft - paddingRight;
        final int height = this.getHeight() - paddingTop - paddingBottom;

        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.canvas.drawRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight(), overlayPaint);

        // The circle is centred in the padded area with a radius of 40% of its width; for example,
        // a 1000 px width with no padding gives centre x 500 and radius 400.
        this.canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, width * .80f / 2, clearPaint);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }
}
