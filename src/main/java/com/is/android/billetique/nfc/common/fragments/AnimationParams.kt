/*
 * Bundles an animation's axis with the start and stop values it animates between.
 */
package com.`is`.android.billetique.nfc.common.fragments

data class AnimationParams(private val orientation: AnimationOrientation, val stop: Float, val start: Float)
{
    /**
     * Recomputed on each read from the private orientation, so callers get a property name but
     * never the axis itself.
     */
    val translation : String
        get() =
            when(orientation){
                AnimationOrientation.X -> "translationX"
                AnimationOrientation.Y -> "translationY"
            }
}
