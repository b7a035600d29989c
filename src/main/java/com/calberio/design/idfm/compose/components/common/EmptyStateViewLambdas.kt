/*
 * Holds two composable lambdas that render EmptyStateView with the same fixed message, one leaving
 * out iconResId and one passing a drawable resource.
 */
package com.calberio.design.idfm.compose.components.common

import androidx.compose.runtime.Composable
import com.calberio.design.idfm.compose.R

internal val Preview_EmptyStateView: @Composable () -> Unit = {
    EmptyStateView(
        message = "Suite à un problème technique vos demandes sont introuvables. Merci de réessayer ultérieurement."
    )
}

/**
 * The message matches the lambda above, so the supplied icon is the only difference between the
 * two.
 */
internal val Preview_EmptyStateViewWithIcon: @Composable () -> Unit = {
    EmptyStateView(
        message = "Suite à un problème technique vos demandes sont introuvables. Merci de réessayer ultérieurement.",
        iconResId = R.drawable.ticketing_warning_mask
    )
}
