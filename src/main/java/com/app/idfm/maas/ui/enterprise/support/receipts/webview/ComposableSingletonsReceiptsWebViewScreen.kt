/*
 * Holds two reusable button-content lambdas, each showing one localized text label in a row-scoped
 * slot.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.app.idfm.R

/**
 * Being a top-level value, this lambda is created once and shared by every caller, and its string
 * is looked up each time it composes.
 */
internal val backItemsButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(stringResource(R.string.enterprise_support_receipts_webview_back_items)) }

internal val backHomeButtonContent: @Composable (RowScope.() -> Unit) =
    @Composable { Text(stringResource(R.string.enterprise_support_receipts_webview_back_home)) }
