/*
 * Fills a LazyListScope from a TalveLixSelectionState that must be the Data case. It adds one
 * TalveLixCard per item, then optional category-not-available and offers-not-found rows. Card
 * clicks and row actions go to the callbacks given at construction.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.foundation.lazy.LazyListScope
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.ticketing.offer.list.TalveLixSelectionState

private class TalveLixLazyContent(
  private val state: TalveLixSelectionState,
  private val onItemClick: (ProductTalveLix) -> Unit,
  private val openMoreInfo: () -> Unit,
  private val showMoreOffers: () -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    val items = (state as TalveLixSelectionState.Data).items
    scope.items(
      count = items.size,
      key = { index -> items[index].type.name },
      contentType = { null },
      itemContent = { index -> TalveLixCard(items[index]) { onItemClick(it) } },
    )
    if ((state as TalveLixSelectionState.Data).showCategoryNotAvailable) {
      // Fixed string keys keep these trailing rows separate from the card keys.
      scope.item("category_not_available") { CategoryNotAvailable { openMoreInfo() } }
    }
    if ((state as TalveLixSelectionState.Data).showOffersNotFound) {
      scope.item("offers_not_found") { NoOffersFoundCard { showMoreOffers() } }
    }
  }
}
