/*
 * Builds the Glance header of the favorite stop widget from one FavoriteStopWidgetItem. Two
 * bitmaps are prepared first: one is drawn from the transport mode name through the marker
 * drawable helpers, and the other is decoded from the item's base64 lineIcon. Each is remembered
 * against its own key. The first row places the mode bitmap, a spacer, a box that stacks the
 * decoded bitmap with an optional disruption icon, and then the bold title. A second row with a
 * localized label and the stop area name is added only when that name is non-empty.
 */
package widget.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.TransportMode
import app.marker.DrawableOptions
import app.marker.MarkerStyles
import app.marker.getCachedDrawable
import app.marker.getModeColorRes
import app.resources.R
import app.util.decodeBase64Bitmap
import app.util.toBitmap
import widget.FavoriteStopWidgetItem

/**
 * Header section of the favorite stop widget.
 * Displays: mode icon + line icon (with optional disruption icon) + stop title + stop area name label.
 */
@Composable
fun FavoriteStopHeader(
    selectedItem: FavoriteStopWidgetItem,
    modifier: GlanceModifier = GlanceModifier
) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FavoriteStopHeaderContent(selectedItem)
    }
}

@Composable
private fun ColumnScope.FavoriteStopHeaderContent(selectedItem: FavoriteStopWidgetItem) {
    // The context is needed by createModeIconBitmap to resolve colors, shapes and flags.
    val context = LocalContext.current
    // Keyed on modeName, so the icon is rebuilt only when the mode name changes; it is null when
    // the mode has no color resource or no drawable.
    val lineBitmap = remember(selectedItem.modeName) {
        createModeIconBitmap(selectedItem.modeName, context)
    }
    // Keyed on the lineIcon string; a null result simply skips that image in FavoriteStopModeIcon.
    val backgroundBitmap = remember(selectedItem.lineIcon) {
        selectedItem.lineIcon.decodeBase64Bitmap()
    }

    // The fixed 38 dp height leaves room around the 28 dp icons, and the 10 dp side padding
    // matches the second row so both rows start at the same x.
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp)
            .height(38.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FavoriteStopHeaderRow(lineBitmap, selectedItem, backgroundBitmap)
    }

    // An empty stop area name produces no second row at all, including its 3 dp bottom padding.
    if (selectedItem.stopAreaName.isNotEmpty()) {
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FavoriteStopNameLabel(selectedItem)
        }
    }
}

@Composable
private fun RowScope.FavoriteStopHeaderRow(
    lineBitmap: Bitmap?,
    selectedItem: FavoriteStopWidgetItem,
    backgroundBitmap: Bitmap?
) {
    // With no mode bitmap, the spacer becomes the first element of the row.
    if (lineBitmap != null) {
        Image(
            provider = ImageProvider(lineBitmap),
            contentDescription = null,
            modifier = GlanceModifier.size(28.dp),
            contentScale = ContentScale.FillBounds
        )
    }

    // Drawn even without a mode icon, so the line icon always starts 5 dp in.
    Spacer(modifier = GlanceModifier.width(5.dp).fillMaxHeight())

    // The Box lets the disruption image, emitted after the line bitmap, overlap it instead of
    // sitting beside it.
    Box(
        modifier = GlanceModifier.wrapContentHeight().wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        FavoriteStopModeIcon(backgroundBitmap, selectedItem)
    }

    Text(
        text = selectedItem.title,
        modifier = GlanceModifier.padding(start = 5.dp),
        style = TextStyle(color = GlanceTheme.colors.onSurface, fontWeight = FontWeight.Bold)
    )
}

@Composable
private fun FavoriteStopModeIcon(
    backgroundBitmap: Bitmap?,
    selectedItem: FavoriteStopWidgetItem
) {
    if (backgroundBitmap != null) {
        // The height is pinned to 28 dp while the width wraps, and Fit keeps the aspect ratio, so
        // a wide line icon is not squeezed the way the FillBounds 28 by 28 mode icon is.
        Image(
            provider = ImageProvider(backgroundBitmap),
            contentDescription = null,
            modifier = GlanceModifier.wrapContentSize().height(28.dp),
            contentScale = ContentScale.Fit
        )
    }

    // Zero means no disruption, since Android resource ids are never 0.
    if (selectedItem.disruptionResId != 0) {
        // Size and offsets come from spacing tokens resolved to dp, so they follow the theme's
        // spacing scale rather than fixed values.
        Image(
            provider = ImageProvider(selectedItem.disruptionResId),
            contentDescription = null,
            modifier = GlanceModifier
                .size(SpacingTokens.spacingLg.resolveSpacing())
                .padding(
                    start = SpacingTokens.spacingXs.resolveSpacing(),
                    top = SpacingTokens.spacingXs.resolveSpacing()
                ),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun FavoriteStopNameLabel(selectedItem: FavoriteStopWidgetItem) {
    // The label text is read from resources on each composition through the Glance context.
    val stopLabel = LocalContext.current.getString(
        R.string.stop_area_label
    )
    Text(
        text = stopLabel,
        style = TextStyle(color = GlanceTheme.colors.onSurface)
    )
    Text(
        text = selectedItem.stopAreaName,
        modifier = GlanceModifier.padding(start = 5.dp),
        style = TextStyle(color = GlanceTheme.colors.onSurface, fontWeight = FontWeight.Medium)
    )
}

/**
 * Returns null at either early exit, when the mode has no color resource or no drawable can be
 * produced; otherwise it returns the drawable rendered to a Bitmap.
 */
fun createModeIconBitmap(modeName: String, context: Context): Bitmap? {
    val transportMode = TransportMode.fromName(modeName)
    val colorResource = getModeColorRes(transportMode) ?: return null
    val shape = MarkerStyles.getModeShape(transportMode, context)
    // This flag is passed as applyColorToModeAndBorder, so it decides whether the mode color also
    // tints the border.
    val bordered = MarkerStyles.isModeFlagEnabled(transportMode, context.resources)
    val drawable = getCachedDrawable(
        context,
        colorResource,
        Color.BLACK,
        DrawableOptions(borderType = shape, applyColorToModeAndBorder = bordered),
        isClickable = true
    ) ?: return null
    // The drawable is converted because the Glance ImageProvider used by the header takes a
    // Bitmap, not a Drawable.
    return drawable.toBitmap()
}
