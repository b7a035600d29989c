package app.textstyles

import androidx.annotation.DimenRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import com.calberio.design.compose.util.shimmerPlaceHolder
import com.`is`.android.R

/** The loading placeholder over an element while [visible]; the element itself otherwise. */
fun Modifier.fadePlaceholder(visible: Boolean): Modifier = if (visible) shimmerPlaceHolder() else this

/** The dimension resources that compose rows read from the theme (MaterialTheme.dimens.X). */
object ListDimens {
    /** The height of one list row (a next-departure row and its loading placeholder). */
    @DimenRes
    val minItemHeight: Int = R.dimen.min_item_height
}

val MaterialTheme.dimens: ListDimens
    get() = ListDimens
