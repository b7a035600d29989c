/*
 * Keeps one composable lambda in a singleton so the same instance is reused. It renders a single
 * tracker item built from fixed literal values, with a check callback that ignores both of its
 * arguments.
 */
package com.app.idfm.maas.ui.privacy.components

import androidx.compose.runtime.Composable
import com.app.idfm.R
import com.calberio.feature.privacypolicy.ui.PrivacyViewState

object ComposableSingletonsIdfmPrivacyTrackerItem {
    //region Composable lambdas
    // Cache of the composable lambda.
    internal val lambda1: @Composable () -> Unit =
        @Composable {
            IdfmPrivacyTrackerItem(
                tracker = PrivacyViewState.Tracker("id", "name", true, R.string.obbeza_description),
                onPrivacyChecked = { _, _ ->
                }
            )
        }
    //endregion composable lambdas
}
