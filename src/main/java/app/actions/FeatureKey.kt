package app.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The ticket pop-up a roadmap action opens: its image, title, subtitle and description, the screen
 * its first button opens ([oKey]), the second button's label ([sKey]) and the screen the cancel
 * button opens ([cancelKey]).
 */
data class FeatureKey(
    @DrawableRes val source: Int,
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    @StringRes val description: Int,
    val oKey: SubFeatureKey,
    @StringRes val sKey: Int,
    val cancelKey: SubFeatureKey,
) {
    /** The screens the pop-up's buttons open. */
    enum class SubFeatureKey { FIND_SAV, OPEN_TICKETING }
}
