package app.aroundme.detail

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup

/**
 * @property [icon] the drawable of the icon which will be displayed under text
 * @property [textStyle] the style of the top text
 * @property [lines] the number of line
 * @property [gravity] the gravity of the top text
 * @property [height] the height of the container
 * @property [iconSize] the icon size
 * @property [iconTint] the drawable color
 * @property [backgroundColor] the background color
 */

internal data class HomeButtonOptions(
    val icon: Int? = null,
    val textStyle: Int? = null,
    val lines: Int = 1,
    val gravity: Int = Gravity.CENTER,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val iconSize: Int = 24,
    val iconTint: ColorStateList? = null,
    val backgroundColor: ColorStateList? = null
)
