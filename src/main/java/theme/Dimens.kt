package theme

import androidx.annotation.DimenRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.`is`.android.R

/**
 * The design system's dimension resources that screens read from the theme, as resource ids (read
 * them with dimensionResource).
 */
object Dimens {
    val buttonMinHeight: Int = R.dimen.button_min_height
    val spacing: Int = R.dimen.spacing
    val listSpacing: Int = R.dimen.list_spacing
}

val MaterialTheme.dimens: Dimens
    get() = Dimens

/** A dimension of [Dimens] in Dp. */
@Composable
fun dimen(@DimenRes id: Int): Dp = dimensionResource(id)
