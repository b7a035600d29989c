/*
 * Click handler for a ProductTalveLix that ignores the product and does nothing.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix

private class TalveLixCardClick : (ProductTalveLix) -> Unit {
  override fun invoke(it: ProductTalveLix) {}
}
