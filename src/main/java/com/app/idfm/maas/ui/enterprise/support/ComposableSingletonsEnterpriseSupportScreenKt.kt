/*
 * Exposes one shared composable row content by pointing at the label lambda held in
 * ComposableSingletonsEnterpriseSupportScreenKt1.
 */
package com.app.idfm.maas.ui.enterprise.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsEnterpriseSupportScreenKt {
  /**
   * Reads the other object's val, so both names refer to the same lambda.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit =
        ComposableSingletonsEnterpriseSupportScreenKt1.content
}
