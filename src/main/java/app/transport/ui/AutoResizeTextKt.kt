/*
 * Draws a string with Material Text at the largest font size, up to maxFontSize, whose measured
 * width fits in maxWidth minus padding on both sides. AutoResizeText works out that pixel budget
 * and asks fitTextSize for a size. fitTextSize sets sizes on a remembered platform TextPaint,
 * measures the string and steps the size down until it fits. The chosen size is cached per text,
 * width and maximum size, and is used as both font size and line height.
 */
package app.transport.ui

import android.text.TextPaint
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoResizeText(
    text: String,
    maxFontSize: TextUnit,
    maxWidth: Dp,
    padding: Dp,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) {
    val density = LocalDensity.current
    // The same TextPaint is kept across recompositions, and fitTextSize overwrites its textSize on
    // every call.
    val paint = remember { TextPaint() }

    val maxWidthPx = with(density) {
        // For example, maxWidth 200dp and padding 16dp at density 2 give 400 - 64 = 336px.
        maxWidth.toPx() - (padding * 2).toPx()
    }

    // The size is recomputed only when one of these three keys changes. Measuring sets only
    // textSize on the paint, so weight, family, style and letter spacing do not affect the fit.
    val currentFontSize = remember(text, maxWidthPx, maxFontSize) {
        fitTextSize(text, maxFontSize, maxWidthPx, paint, density)
    }

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = currentFontSize,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style.copy(fontSize = currentFontSize)
    )
}

// Shrinks the text size by 1sp steps until the measured text fits in maxWidthPx.
fun fitTextSize(
    text: String,
    maxFontSize: TextUnit,
    maxWidthPx: Float,
    paint: TextPaint,
    density: Density,
): TextUnit {
    // The pixel size is divided by fontScale, so the starting size leaves out the user's font
    // scale.
    var currentSize = with(density) { maxFontSize.toPx() } / density.fontScale
    paint.textSize = currentSize

    var textWidth = paint.measureText(text)

    // The loop also stops at zero or below, so text that never fits can end with a size at or
    // under zero.
    while (textWidth > maxWidthPx && currentSize > 0) {
        // Each step removes the pixel height of 1sp, for example 3px at density 2 and fontScale
        // 1.5.
        currentSize -= with(density){ 1.sp.toPx() }
        paint.textSize = currentSize
        textWidth = paint.measureText(text)
    }

    return with(density) { currentSize.toSp() }
}
