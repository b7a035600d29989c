/*
 * Holds fixed composable lambdas that fill slots on the receipts screen: three are lazy-list item
 * bodies (a header card, an empty-purchase card and a 10dp spacer), three are row-scoped text
 * labels, and one is a padded empty-state message.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.idfm.R
import com.app.idfm.maas.ui.enterprise.support.components.PurchaseHeaderCard

@Suppress("NonAsciiCharacters", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$ReceiptsScreenKt` {
    /**
     * Each field is an internal var, so code in the same module can reassign it, and readers get
     * whatever lambda is current.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        PurchaseHeaderCard(Modifier.padding(horizontal = 10.dp))
    }

    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        EmptyPurchaseItemCard()
    }

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(10.dp))
    }

    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.enterprise_support_receipts_submit))
    }

    /**
     * Takes no receiver scope, so it fits a plain composable slot.
     */
    internal var lambda_5: @Composable () -> Unit = {
        Text(
            stringResource(R.string.enterprise_support_receipts_empty),
            Modifier.padding(horizontal = 15.dp, vertical = 20.dp)
        )
    }

    /**
     * These last two labels read strings from the core library's resources, not the app's R.
     */
    internal var lambda_6: @Composable RowScope.() -> Unit = {
        Text(stringResource(com.calberio.core.R.string.close))
    }

    internal var lambda_7: @Composable RowScope.() -> Unit = {
        Text(stringResource(com.calberio.core.R.string.contact_support))
    }
}
