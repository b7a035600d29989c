package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * Paint variant enforcing that alpha values stay within Android's supported range.
 * Values less than 0 become 0 and values greater than 255 become 255.
 */
public class AlphaClampingPaint extends Paint {

    /**
     * Creates a paint instance without additional configuration.
     */
    public AlphaClampingPaint() {
        super();
    }

    /**
     * Creates a paint instance with the provided flags.
     *
     * @param flags Default paint flags.
     */
    public AlphaClampingPaint(int flags) {
        super(flags);
    }

    /**
     * Creates a paint instance with the specified transfer mode.
     *
     * @param transferMode Transfer mode associated with the paint.
     */
    public AlphaClampingPaint(PorterDuff.Mode transferMode) {
        super();
        // Paint takes an Xfermode object rather than a mode, so the mode is wrapped before being
        // set.
        setXfermode(new PorterDuffXfermode(transferMode));
    }

    /**
     * Creates a paint instance with the provided flags and transfer mode.
     *
     * @param flags Default paint flags.
     * @param transferMode Transfer mode associated with the paint.
     */
    public AlphaClampingPaint(int flags, PorterDuff.Mode transferMode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(transferMode));
    }

    /**
     * Sets the alpha component while clamping the value to the valid range.
     *
     * @param alpha Alpha value between 0 (transparent) and 255 (opaque).
     */
    @Override
    public void setAlpha(int alpha) {
        // Below Android R the alpha is written straight into the top byte of the colour instead of
        // going through super.setAlpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int value = alpha;
            value = MiscUtils.clamp(value, 0, 255);
            int color = getColor();
            // Keeps the RGB bytes and replaces only alpha. For example, colour 0x12345678 with
            // alpha 0x80 becomes 0x80345678, and an alpha of 300 is first limited to 255.
            setColor((value << 24) | (color & 0xFFFFFF));
        } else {
            // From Android R on, the platform setter is used with the same 0 to 255 bound.
            super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        }
    }

    /**
     * Ignores locale configuration requests.
     *
     * @param locales Locale list requested by the caller.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
        // This override intentionally ignores attempts to modify the locales.
    }
}
