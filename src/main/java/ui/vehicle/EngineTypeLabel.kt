/*
 * An engine label whose name comes from a string resource, while its color and icon follow from
 * its kind: electrified labels get the electrified color and icon, and combustion labels get their
 * own color and no icon.
 */
package ui.vehicle

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources4.ColorIds
import icons.FeatureKey

sealed class EngineTypeLabel(
    @StringRes private val nameRes: Int,
) {

    class ElectrifiedType(
        @StringRes nameRes: Int,
    ) : EngineTypeLabel(nameRes)

    class CombustionType(
        @StringRes nameRes: Int,
    ) : EngineTypeLabel(nameRes)

    @get:ColorRes
    val labelRes: Int
        get() = when (this) {
            is ElectrifiedType -> ColorIds.engineElectrified
            is CombustionType -> ColorIds.engineCombustion
        }

    @get:DrawableRes
    val iconRes: Int?
        get() = when (this) {
            is ElectrifiedType -> FeatureKey.electrifiedIcon
            is CombustionType -> null
        }

    @StringRes
    fun getNameRes() = nameRes
}
