/*
 * Holds one reusable composable that shows the provider-unlink label as caption-styled uppercase
 * text inside a row, such as a button's content.
 */
package com.app.idfm.maas.ui.enterprise.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calberio.instantbase.actions.R

/**
 * The lambda is built once with this object, and uppercase() follows locale-independent rules.
 */
internal object ComposableSingletonsEnterpriseSupportScreenKt1 {
    // Label of the button unlinking the provider account
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_unlink_provider_account).uppercase(),
            style = MaterialTheme.typography.caption
        )
    }
}
