/*
 * Renders MovingTramWithText, padded by the theme's large spacing, with two string resource ids.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.MovingTramWithText
import com.`is`.android.billetique.nfc.R

internal object ComposableSingletonsContractsRecoveryScreenKt1 {
    @Composable
    operator fun invoke() {
        // The two ids are passed by position after the named modifier, so their order must follow
        // the callee's parameter order. Swapping them binds each id to the other parameter.
        MovingTramWithText(
            modifier = Modifier.padding(MaterialTheme.spacings.large),
            R.string.contract_recovery_recovering_contracts,
            R.string.initialisation_warning_active
        )
    }
}
