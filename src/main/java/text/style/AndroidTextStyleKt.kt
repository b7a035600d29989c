/*
 * Copies the attributes of a Compose SpanStyle onto an Android text paint, converting units where
 * the paint expects different ones. Whatever the paint cannot hold is returned as a smaller
 * SpanStyle, or null when nothing is left: the background, the baseline shift, and, when the
 * caller requires it, sp letter spacing. Separate helpers set the subpixel and linear flags and
 * the hinting from a TextMotion, and replace a zero blur radius.
 */
package text.style

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.platform.AndroidTextPaint
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

internal fun AndroidTextPaint.applyTextStyle(
    style: SpanStyle,
    resolveTypeface: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface,
    density: Density,
    requiresLetterSpacing: Boolean
): SpanStyle? {
    // Sp sets an absolute pixel size. Em scales the paint's current size, so 40px at 1.5em gives
    // 60px. Any other unit leaves the size alone. This step must come before letter spacing, which
    // reads textSize.
    when (style.fontSize.type) {
        TextUnitType.Sp -> textSize = with(density) { style.fontSize.toPx() }
        TextUnitType.Em -> textSize *= style.fontSize.value
    }

    // A typeface is resolved only if family, weight or style is set. Missing weight and style
    // default to Normal, and synthesis defaults to All.
    if (style.needsTypeface()) {
        typeface = resolveTypeface(style.fontFamily, style.fontWeight ?: FontWeight.Normal,
            style.fontStyle ?: FontStyle.Normal,
            style.fontSynthesis ?: FontSynthesis.All
        )
    }

    // The locale is applied only when it differs from the current default locale list.
    style.localeList?.takeIf { it != LocaleList.current }?.let { LocaleListHelperMethods.setTextLocales(this, it) }
    if (style.fontFeatureSettings != null && style.fontFeatureSettings != "") {
        fontFeatureSettings = style.fontFeatureSettings
    }

    // Scale is multiplied and skew is added, so both combine with values already on the paint.
    style.textGeometricTransform?.takeIf { it != TextGeometricTransform.None }?.let {
        textScaleX *= it.scaleX
        textSkewX += it.skewX
    }

    setColor(style.color)
    setBrush(style.brush, Size.Unspecified, style.alpha)
    setShadow(style.shadow)
    setTextDecoration(style.textDecoration)
    setDrawStyle(style.drawStyle)

    // Paint letter spacing is measured in ems. A value of 2sp at density 2 gives 4px. With
    // textSize 40 and scaleX 1 that is 4 / 40 = 0.1em. A zero effective size leaves the spacing
    // unchanged rather than dividing by zero.
    if (style.letterSpacing.type == TextUnitType.Sp && style.letterSpacing.value != 0.0f) {
        val effectiveFontSize = textSize * textScaleX
        val px = with(density) { style.letterSpacing.toPx() }
        if (effectiveFontSize != 0f) {
            letterSpacing = px / effectiveFontSize
        }
    } else if (style.letterSpacing.type == TextUnitType.Em) {
        letterSpacing = style.letterSpacing.value
    }

    return buildSpanStyle(style.letterSpacing, requiresLetterSpacing, style.background, style.baselineShift)
}

internal fun SpanStyle.needsTypeface(): Boolean {
    return fontFamily != null || fontStyle != null || fontWeight != null
}

/**
 * A null motion is treated as Static.
 */
internal fun AndroidTextPaint.applyTextMotion(textMotion: TextMotion?) {
    val resolvedTextMotion = textMotion ?: TextMotion.Static

    if (resolvedTextMotion.subpixelTextPositioning) {
        flags = flags or Paint.SUBPIXEL_TEXT_FLAG
    } else {
        flags = flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    }

    // In the branches below that only read flags, the flags are left unchanged
    when {
        resolvedTextMotion.linearity == TextMotion.Linearity.Linear -> {
            flags = flags or Paint.LINEAR_TEXT_FLAG
            hinting = Paint.HINTING_OFF
        }
        resolvedTextMotion.linearity == TextMotion.Linearity.FontHinting -> {
            flags
            hinting = Paint.HINTING_ON
        }
        resolvedTextMotion.linearity == TextMotion.Linearity.None -> {
            flags
            hinting = Paint.HINTING_OFF
        }
        else -> flags
    }
}

/**
 * Only an exact zero is replaced; negative and positive radii pass through unchanged.
 */
internal fun sanitizeBlurRadius(blurRadius: Float): Float {
    // A zero blur radius is replaced with the smallest positive float value.
    return if (blurRadius == 0f) Float.MIN_VALUE else blurRadius
}

internal fun buildSpanStyle(
    letterSpacing: TextUnit,
    requiresLetterSpacing: Boolean,
    background: Color,
    baselineShift: BaselineShift?
): SpanStyle? {
    // Em letter spacing is never returned, because the paint already holds it fully. Sp spacing is
    // returned only when the caller requires it and the value is nonzero.
    val needsLetterSpacing = requiresLetterSpacing &&
        letterSpacing.type == TextUnitType.Sp &&
        letterSpacing.value != 0f

    val needBackground = !(background == Color.Unspecified || background == Color.Transparent)

    val needBaselineShift = baselineShift != null && baselineShift != BaselineShift.None

    // Null tells the caller that no extra span is needed.
    if (!needsLetterSpacing && !needBackground && !needBaselineShift) {
        return null
    }

    val letterSpacingValue = if (needsLetterSpacing) letterSpacing else TextUnit.Unspecified
    val backgroundValue = if (needBackground) background else Color.Unspecified
    val baselineShiftValue = if (needBaselineShift) baselineShift else null

    return SpanStyle(
        letterSpacing = letterSpacingValue,
        background = backgroundValue,
        baselineShift = baselineShiftValue,
    )
}
