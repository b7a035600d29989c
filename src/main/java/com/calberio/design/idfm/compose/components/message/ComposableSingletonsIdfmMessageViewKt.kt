/*
 * Holds one composable lambda that renders IdfmMessageView with a fixed French body text and fixed
 * labels for its primary and secondary actions.
 */
package com.calberio.design.idfm.compose.components.message

import androidx.compose.runtime.Composable

public object `ComposableSingletons$IdfmMessageViewKt` {
  @Suppress("UnusedReceiverParameter")
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
    IdfmMessageView(
      body = "Ce téléphone est bloqué. Vous pouvez récupérer vos forfaits encore actifs.",
      primaryActionRes = "Réessayer",
      secondaryActionRes = "Annuler",
    )
  }
}
