/*
 * A no-arg action whose invocation does nothing at all.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

private class CategoryNotAvailableAction : () -> Unit {
  override fun invoke() {}
}
