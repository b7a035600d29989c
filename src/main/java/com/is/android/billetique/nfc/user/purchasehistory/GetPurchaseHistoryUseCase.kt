/*
 * Builds the first-launch purchase history list. It asks the repository for valid offer
 * operations, turns an empty success into a NoDataException error and passes repository errors
 * through unchanged. Otherwise getItems keeps delivered purchases on listed supports whose product
 * is still valid and groups them per calypso id, and the result is wrapped between one Header and
 * one Footer.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.FirstPurchaseHistoryItem
import java.util.Date

class GetPurchaseHistoryUseCase(private val repo: TicketingRepository) {

    suspend operator fun invoke(size: Int): Result<List<FirstPurchaseHistoryItem>> =
        when (val result = repo.getValidOfferOperation(size)) {
            is Result.Success -> {
                if (result.data.isEmpty()) {
                    Result.Error(NoDataException())
                } else {
                    // If no purchase survives the filters, this still succeeds with only the
                    // Header and Footer.
                    getItems(result.data).let {
                        mutableListOf<FirstPurchaseHistoryItem>().apply {
                            add(FirstPurchaseHistoryItem.Header())
                            addAll(it)
                            add(FirstPurchaseHistoryItem.Footer())
                        }.let { Result.Success(it) }
                    }
                }
            }
            is Result.Error -> result
        }

    // Groups the delivered card purchases by calypso id, keeping at most 4 purchases per support.
    private fun getItems(list: List<PurchaseHistory>): List<FirstPurchaseHistoryItem> {
        val items = mutableListOf<FirstPurchaseHistoryItem>()

        // A support value must match one of these strings exactly, since contains compares
        // case-sensitively.
        val cardList = listOf("HCE", "CIEL", "ESE", "UICC", "SIM")
        // An exception while filtering or grouping is swallowed here, so the supports added before
        // it are returned.
        runCatching {
            list
                .filter { item ->
                    (cardList.contains(item.support) && item.status == OperationStatus.DELIVERED) && isValidEndDate(
                        item
                    )
                }
                .groupBy { item -> item.calypsoId }
                .forEach { (id, list) ->
                    items.add(FirstPurchaseHistoryItem.Support(id, list.first().support ?: id, false, list.take(4)))
                }
        }

        return items
    }


    // Valid when the product has a quantity, has no end date, or ends in the future.
    private fun isValidEndDate(item: PurchaseHistory): Boolean {
        // An end date counts only when it is strictly after now, because compareTo is positive
        // only then.
        return item.hasQuantity || item.endDate == null || (item.endDate?.compareTo(Date()) ?: 0) > 0
    }

}
