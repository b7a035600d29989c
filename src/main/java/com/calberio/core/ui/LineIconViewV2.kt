/*
 * Image view that shows a line's icon. It hands the line's id, colours, name, image metadata and
 * optional size overrides to a LineIconLoader, which draws into this view. Construction sets
 * horizontal padding and, in the layout editor, a placeholder image.
 */
package com.calberio.core.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.resources6.BikeResIds
import app.resources.DimenIds
import com.calberio.core.util.LineIconLoader

class LineIconViewV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attributeSet, defStyle) {

    val iconLoader: LineIconLoader = LineIconLoader.getInstance()

    init {
        // Padding is a dimension resource converted to pixels and applied left and right only;
        // vertical padding is set to zero.
        val paddingInPixelsByDensity = resources.getDimensionPixelSize(DimenIds.horizontalPadding)
        setPadding(paddingInPixelsByDensity, 0, paddingInPixelsByDensity, 0)
        if (isInEditMode) {
            this.setImageResource(BikeResIds.placeholderImage)
        }
    }

    fun setLine(
        lineId: String,
        color: Int,
        textColor: Int,
        name: String,
        imageTimestamp: String?,
        imageName: String?,
        focusable: Boolean = false,
        customImageWidth: Int? = null,
        customImageHeight: Int? = null,
        customImageFontSize: Int? = null,
    ) {
        // An empty id returns before the loader is asked, so any icon from an earlier call stays
        // in place.
        if (TextUtils.isEmpty(lineId)) {
            return
        }

        iconLoader.loadIntoImageView(
            context,
            lineId,
            imageTimestamp,
            imageName,
            color,
            textColor,
            name,
            this,
            focusable,
            customImageWidth,
            customImageHeight,
            customImageFontSize
        )
    }
}
