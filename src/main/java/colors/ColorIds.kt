/*
 * Names the colour resource ids that button styling reads; each field is an id to resolve through
 * a context, not a colour itself.
 */
package colors

import androidx.annotation.ColorRes
import com.`is`.android.R

/**
 * Colour resources of the design system's buttons.
 */
object ColorIds {
    @ColorRes val buttonPrimaryBackground: Int = R.color.button_primary_background
    @ColorRes val buttonPrimaryContent: Int = R.color.button_primary_content
    @ColorRes val borderSecondary: Int = R.color.border_secondary
    @ColorRes val border: Int = R.color.border
    @ColorRes val textTertiary: Int = R.color.text_tertiary
}
