/*
 * Text utilities for place matching and display: loose substring matching, capitalization, accent
 * stripping, blank checks, URL encoding, and building inline icon strings. The accessibility text
 * builder turns a `MobilityFacilities` object into a chain of single-character `ImageSpan`
 * strings. The chain runs in a fixed order: general accessibility, ramp status, audio, visual. It
 * returns null when none apply.
 */
package app.map;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.view.ViewCompat;

import app.line2.MobilityFacilities;

import app.resources4.DrawableIds;

import app.accessibility.AccessibilityIcons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.Locale;

public class StringHelpers {
    /**
     * The two arrays are index-matched: position i of the accented array pairs with position i of
     * the unaccented one.
     */
    public static final char[] ACCENTED_CHARS = new char[]{'é', 'è', 'ê', 'ë', 'à', 'â', 'ô', 'ö', 'î', 'ï'};
    public static final char[] UNACCENTED_CHARS = new char[]{'e', 'e', 'e', 'e', 'a', 'a', 'o', 'o', 'i', 'i'};

    public static boolean containsIgnoringSymbols(String big, String small) {
        // Only ASCII letters and digits survive, so accented letters are dropped as well as spaces
        // and punctuation. "Gare du Nord" becomes "garedunord".
        big = big.toLowerCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9]+", "");
        small = small.toLowerCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9]+", "");
        // Matching works in either direction, and an input that strips to "" matches anything,
        // because every string contains "".
        return big.contains(small) || small.contains(big);
    }

    public static CharSequence capitalizeFirst(String s) {
        if (!TextUtils.isEmpty(s)) {
            // The whole string is lowercased before the first character is raised, so "pARIS"
            // becomes "Paris". Null or "" is returned unchanged.
            StringBuilder sb = new StringBuilder(s.toLowerCase());
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            return sb.toString();
        }

        return s;
    }

    public static SpannableString createImageSpan(Drawable drawable) {
        ImageSpan imageSpan = new ImageSpan(drawable);
        // The single space is a placeholder character that the image span replaces when drawn.
        SpannableString spannedString = new SpannableString(" ");
        spannedString.setSpan(imageSpan, 0, 1, 18);
        return spannedString;
    }

    public static CharSequence buildAccessibilityText(MobilityFacilities mobilityFacilities, Boolean hideNoInfo, Context context) {
        boolean hasAccessibilityIcon;
        CharSequence charSequence = null;
        if (mobilityFacilities.hasAccessibilityInfo()) {
            charSequence = createDrawableSpan(AccessibilityIcons.accessibilityIcon, context);
            hasAccessibilityIcon = true;
        } else {
            hasAccessibilityIcon = false;
        }
        if (!TextUtils.isEmpty(mobilityFacilities.getRampStatus())) {
            int drawableResId;
            int drawableResId2;
            String rampStatus = mobilityFacilities.getRampStatus();
            switch (rampStatus) {
                // NO_INFO shows its icon only when `hideNoInfo` is false; `hideNoInfo` is unboxed
                // only in this case.
                case "NO_INFO":
                    if (hideNoInfo.booleanValue()) {
                        drawableResId2 = -1;
                    } else {
                        drawableResId2 = DrawableIds.accessibilityNoInfo;
                    }
                    drawableResId = drawableResId2;
                    break;
                case "AVAILABLE_W_RAMP":
                    drawableResId = DrawableIds.accessibilityRamp;
                    break;
                case "AVAILABLE":
                    drawableResId = DrawableIds.accessibilityAvailable;
                    break;
                default:
                    // An unrecognized ramp status adds no icon, like a hidden NO_INFO.
                    drawableResId = -1;
                    break;
            }
            if (drawableResId != -1) {
                CharSequence createDrawableSpan = createDrawableSpan(drawableResId, context);
                // The ramp icon is appended after the accessibility icon when that one exists;
                // otherwise it starts the chain.
                if (hasAccessibilityIcon) {
                    charSequence = TextUtils.concat(charSequence, createDrawableSpan);
                } else {
                    charSequence = createDrawableSpan;
                }
            }
        }
        if (mobilityFacilities.hasAudioInfo()) {
            CharSequence audioSpan = createDrawableSpan(DrawableIds.audioInfo, context);
            if (charSequence == null) {
                charSequence = audioSpan;
            } else {
                charSequence = TextUtils.concat(charSequence, audioSpan);
            }
        }
        if (mobilityFacilities.hasVisualInfo()) {
            if (charSequence == null) {
                // The visual icon alone is returned directly when nothing earlier was added.
                return createDrawableSpan(DrawableIds.visualInfo, context);
            }

            charSequence = TextUtils.concat(charSequence, createDrawableSpan(DrawableIds.visualInfo, context));
        }

        return charSequence;
    }

    public static SpannableString createDrawableSpan(int drawableResId, Context context) {
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        // SRC_IN recolors every opaque pixel to the one filter color while keeping the drawable's
        // shape and alpha.
        drawable.setColorFilter(ViewCompat.MEASURED_STATE_MASK, PorterDuff.Mode.SRC_IN);
        // The bounds must be set explicitly, because `ImageSpan` draws the drawable at its bounds,
        // and unset bounds are empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return createImageSpan(drawable);
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, as does null.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String removeAccents(String accentedString) {
        // NFD splits a letter like 'é' into 'e' plus a combining mark, and the regex then deletes
        // the marks, giving "e".
        return Normalizer.normalize(accentedString, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    public static String urlEncode(String str) {
        try {
            // Form encoding turns spaces into '+'. If the charset were rejected, the input would
            // be returned unencoded.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
