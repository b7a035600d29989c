/*
 * No-op action with no arguments; invoking it changes nothing.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

private class TalveLixScreenEmptyAction1 : () -> Unit {
  override fun invoke() {}
}
