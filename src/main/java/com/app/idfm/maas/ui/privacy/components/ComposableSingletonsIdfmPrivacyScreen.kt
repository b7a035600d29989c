/*
 * Holds composable lambdas as fields of a singleton object, so each is built once and the same
 * instance is reused wherever it is referenced. Five of them run in a LazyItemScope and render
 * list rows: a bold subtitle, dividers, and the necessary category with its switch enabled. The
 * last one renders the whole privacy screen with the statistic category hidden, empty tracker
 * lists and callbacks that do nothing.
 */
package com.app.idfm.maas.ui.privacy.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.calberio.feature.privacypolicy.R
import kotlinx.collections.immutable.persistentListOf

object ComposableSingletonsIdfmPrivacyScreen {
    //region Composable lambdas
    // Cache of the composable lambda.
    internal val lambda1: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The text comes from a string resource, so it follows the device locale, and bold
            // weight is applied on top of the subtitle1 style.
            Text(
                text = stringResource(R.string.privacy_category_list_subtitle),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.Bold
            )
        }

    internal val lambda2: @Composable LazyItemScope.() -> Unit =
        @Composable { Divider() }

    internal val lambda3: @Composable LazyItemScope.() -> Unit =
        @Composable {
            IdfmPrivacyCategory(
                title = stringResource(R.string.privacy_category_necessary_title),
                description = stringResource(R.string.privacy_category_necessary_description),
                switchEnable = true
            )
        }

    internal val lambda4: @Composable LazyItemScope.() -> Unit =
        @Composable { Divider() }

    internal val lambda5: @Composable LazyItemScope.() -> Unit =
        @Composable { Divider() }

    /**
     * This lambda has no LazyItemScope receiver, so it can be invoked outside a lazy list.
     */
    internal val lambda6: @Composable () -> Unit =
        @Composable {
            IdfmPrivacyScreen(
                statisticCategoryVisible = false,
                statisticTracker = persistentListOf(),
                marketingTracker = persistentListOf(),
                changeStatistic = {},
                onBack = {},
                onRequestDetail = {},
                changeMarketing = { _, _ -> }
            )
        }

    //endregion composable lambdas
}
