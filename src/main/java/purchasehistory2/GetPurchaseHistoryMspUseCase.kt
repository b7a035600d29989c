package purchasehistory2

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import app.services.contracts.PagingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger2

class GetPurchaseHistoryMspUseCase(
    private val repository: PagingRepository,
) {

  /**
   * Emits only PurchaseGroup items; entries are folded into their date's group, so same-date
   * entries must arrive next to each other.
   */
  operator fun invoke(): Flow<PagingData<PurchaseHistoryItem>> {
    val pagingData =
        repository.getPagingData().map {
          it.map { msp -> msp.toPurchaseEntry().also { Logger2.logger.log("Mapped : $it") } }
        }
    // Shared across emissions: the group currently collecting entries of the same date.
    var currentHeader: PurchaseHistoryItem.PurchaseGroup? = null

    return pagingData.map {
      it.insertSeparators<PurchaseHistoryItem.PurchaseEntry, PurchaseHistoryItem> { before, after ->
        // exit quickly if there are no items to process
        if (after == null) {
          return@insertSeparators null
        }

        // A null before always opens a group; two null dates compare equal, so undated neighbours
        // share one group.
        if (before == null || after.date != before.date) {
          // when this is a new date, then we need to create a separator item
          currentHeader =
              PurchaseHistoryItem.PurchaseGroup(
                  date = after.date,
                  list = mutableListOf(after),
              )

          // Emitted now, but later entries with the same date are still appended to this list
          // afterwards.
          currentHeader
        } else {
          // when this is not the first item from a date, then we add the current item to the date's group.
          currentHeader?.list?.add(after)
          // we don't need to return a separator in this case.
          null
        }
      }.filter { it is PurchaseHistoryItem.PurchaseGroup }
    }
  }
}
