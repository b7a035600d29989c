/*
 * Image view that shows a transport mode, point-of-interest or asset icon, or a remote icon loaded
 * with Coil. A mode can be given in the layout through a styled attribute read at construction.
 * After that, callers use one of the setters. Each setter replaces the current drawable, so the
 * last call decides what is shown.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import app.line3.TransportMode
import app.marker.DrawableOptions
import app.marker.PoiTypeIcons
import app.marker.getCachedDrawable
import app.marker.getModeDrawable
import app.resources6.AttrIds
import coil.Coil
import coil.request.ImageRequest
import transit.schedule.FountainKind

class ModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {
    init {
        if (isInEditMode) {
            setDrawableFor(TransportMode.BIKE)
        }
        // This is read after the edit-mode bike preview, so a mode given in the layout replaces
        // the preview. An unknown mode string keeps the previous drawable. The typed array must be
        // recycled once it has been read.
        val a = context.obtainStyledAttributes(attrs, AttrIds.ModeIconView, 0, 0)
        val mode = a.getString(AttrIds.modeAttr)
        if (mode != null) {
            TransportMode.fromValue(mode)?.let { setDrawableFor(it) }
        }
        a.recycle()
    }

    fun setAssetIcon(assetRes: Int, colorInt: Int, reverseColors: Boolean, iconInsets: Int) {
        val drawable = getCachedDrawable(
            context,
            assetRes,
            colorInt,
            DrawableOptions(reverseColors = reverseColors, iconInsets = iconInsets)
        )
        setImageDrawable(drawable)
    }

    fun loadIcon(
        mode: TransportMode? = null, iconUrl: String, assetRes: Int, colorInt: Int,
    ) {
        // With a mode, that mode's drawable is the placeholder and assetRes is ignored; with a
        // null mode, the cached asset tinted with colorInt is used instead.
        val placeholder =
            mode?.let { getModeDrawable(it, context) } ?: getCachedDrawable(context, assetRes, colorInt)

        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(iconUrl).target(this).apply {
                placeholder(placeholder)
            }.build()
        )
        // The request runs asynchronously, so this clears the tint only on the drawable the view
        // holds at this moment, not on the image Coil delivers later.
        drawable?.let { DrawableCompat.setTintList(it, null) }
    }

    fun setDrawableFor(mode: TransportMode) {
        setImageDrawable(getModeDrawable(mode, context))
    }

    fun setDrawableFor(poi: FountainKind) {
        setImageDrawable(PoiTypeIcons.createPoiIcon(poi, context))
    }
}
