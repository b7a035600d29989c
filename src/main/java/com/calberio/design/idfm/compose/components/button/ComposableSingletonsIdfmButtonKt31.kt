/*
 * Supplies a zero-argument click handler that does nothing when invoked, used as the tertiary
 * button's action.
 */
package com.calberio.design.idfm.compose.components.button

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsIdfmButtonKt31 : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    // No-op click handler
  }
}
