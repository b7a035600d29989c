/*
 * Holds two shared composables for the no-data install-backup state. One is a decorative
 * illustration with medium top padding and no content description, and the other calls
 * InstallBackUpNoData.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R

internal object ComposableSingletonsInstallBackUpNoDataKt {
    /**
     * The drawable comes from the design library's R, imported here instead of the module's own R.
     */
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.idfm_app_on_hand),
            contentDescription = null,
            modifier = Modifier.padding(top = MaterialTheme.spacings.medium)
        )
    }

    val lambda2: @Composable () -> Unit = {
        InstallBackUpNoData()
    }
}
