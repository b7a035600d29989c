/*
 * Holds one shared composable lambda that draws TicketingComingSoonScreen with no arguments.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTicketingComingSoonFragmentKt {
  @JvmField
  val lambda1: @Composable () -> Unit = {
    TicketingComingSoonScreen()
  }
}
