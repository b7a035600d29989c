/*
 * Adds three unkeyed rows to a LazyListScope, each drawn by the shared lambda-1 content from
 * ComposableSingletons$TalveLixScreenKt.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.foundation.lazy.LazyListScope

private class TalveLixSingletonItems : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    scope.items(
      count = 3,
      key = null,
      contentType = { null },
      itemContent = `ComposableSingletons$TalveLixScreenKt`.`lambda-1`,
    )
  }
}
