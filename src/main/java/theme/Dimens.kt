package theme

import androidx.compose.material.MaterialTheme
import com.`is`.android.R

/**
 * The design system's dimension resources that screens read from the theme, as resource ids (read
 * them with dimensionResource).
 */
object Dimens {
    val buttonMinHeight: Int = R.dimen.button_min_height
}

val MaterialTheme.dimens: Dimens
    get() = Dimens
