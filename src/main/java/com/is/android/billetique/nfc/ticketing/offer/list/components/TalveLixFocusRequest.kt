/*
 * Suspend function object that requests focus from the FocusRequester given at construction,
 * ignoring its CoroutineScope argument.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class TalveLixFocusRequest(
  private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    focusRequester.requestFocus()
  }
}
