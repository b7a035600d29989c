package com.app.idfm.maas.ui.privacy.components

import androidx.compose.runtime.Composable

/**
 * Each lambda is stored once in this object and reused, so every caller gets the same instance
 * with fixed text.
 */
object ComposableSingletonsIdfmPrivacyCategory {
    //region Composable lambdas
    // Cache of the composable lambda.
    internal val lambda1: @Composable () -> Unit =
        @Composable {
            IdfmPrivacyCategory(
                title = "title",
                description = "description bla bla bla bla bla bla",
                checked = true
            )
        }
    //endregion composable lambdas
}
