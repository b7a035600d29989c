/*
 * Holds an animation's axis with its start and stop values, and maps the axis to a view
 * translation property name.
 */
package app.nfc.ui

import com.`is`.android.billetique.nfc.common.fragments.AnimationOrientation as Orientation

data class AnimationParams(
    val orientation: Orientation,
    val stop: Float,
    val start: Float
) {
    fun getTranslationPropertyName() = when (orientation) {
        Orientation.X -> "translationX"
        Orientation.Y -> "translationY"
    }
}
