/*
 * Semantics block that sets the node's state description to the given text and marks the node as
 * an assertive live region.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.stateDescription

private class TalveLixStateDescription(
  private val description: String,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.stateDescription = description
    // In assertive mode, accessibility services announce changes at once and interrupt current
    // speech.
    receiver.liveRegion = LiveRegionMode.Assertive
  }
}
