@file:Suppress("ktlint:standard:function-naming", "RedundantVisibilityModifier")

package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Compose runtime reference the function for comparison during recompositions.
// A singleton lambda instance keeps that reference stable.
internal object `ComposableSingletons$WaitingWatchAppAlertKt` {
  /**
   * Label for a RowScope slot such as button content. Kotlin's uppercase() ignores the device
   * locale, so the label casing does not depend on the user's language settings.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(stringResource(com.calberio.core.R.string.KEY_CANCEL).uppercase(), Modifier.padding(horizontal = 0.dp, vertical = 8.dp))
  }
}
