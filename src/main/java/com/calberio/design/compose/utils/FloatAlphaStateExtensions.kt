/*
 * Turns a progress value into a target alpha and animates toward it with a 50 ms tween, so the
 * returned State changes smoothly even when the input jumps between frames.
 */
package com.calberio.design.compose.utils

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Animated alpha state: fully opaque below [previousPunchThreshold], fading linearly to transparent
 * between [previousPunchThreshold] and [alphaGradientThreshold], transparent beyond.
 */
@Composable
fun generateFloatAlphaState(
    animDuration: Float,
    previousPunchThreshold: Float,
    alphaGradientThreshold: Float,
    label: String,
): State<Float> = animateFloatAsState(
    when {
        // Values exactly at previousPunchThreshold fall through to the next branch, which yields 1
        // there, so alpha stays continuous at that point.
        animDuration < previousPunchThreshold -> {
            1f
        }

        // If both thresholds are equal this range is empty, so the division below is never reached
        // with a zero divisor.
        animDuration >= previousPunchThreshold &&
                animDuration < alphaGradientThreshold -> {
            // With thresholds 0.2 and 0.6 and animDuration 0.4, the ratio is (0.4 - 0.2) / (0.6 -
            // 0.2) = 0.5, so the target alpha is 0.5.
            val ratioComplete =
                (animDuration - previousPunchThreshold) / (alphaGradientThreshold - previousPunchThreshold)
            1.0f - ratioComplete
        }

        else -> 0f
    },
    animationSpec = tween(
        durationMillis = 50,
        easing = FastOutLinearInEasing
    ),
    label = label
)
