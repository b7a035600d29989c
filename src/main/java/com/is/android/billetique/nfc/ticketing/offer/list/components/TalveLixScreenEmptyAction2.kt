/*
 * Action taking no arguments whose invocation does nothing at all.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

private class TalveLixScreenEmptyAction2 : () -> Unit {
  override fun invoke() {}
}
