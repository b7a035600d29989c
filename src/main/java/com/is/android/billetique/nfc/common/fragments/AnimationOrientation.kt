/*
 * Lists the two axes, X and Y, that an animation can move along.
 */
package com.`is`.android.billetique.nfc.common.fragments

enum class AnimationOrientation {
    X, Y
}
