package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.repositories.PurchaseHistoryMspRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Get and parse use case for the msp paged purchase history.
 *
 * First it maps each purchase of the paged data to a history item.
 * Then it inserts date groups as separators and filters this paginated list to keep only these groups.
 */
class GetPurchaseHistoryMspUseCase(private val repository: PurchaseHistoryMspRepository) {

    operator fun invoke(): Flow<PagingData<MspHistoryItem>> {
        // Shared by all separator calls, so items dated like the previous one join the latest
        // Group.
        var group: MspHistoryItem.Group? = null

        return repository.pagedHistory()
            .map { pagedData -> pagedData.map { msp -> msp.toHistoryItem().also { Timber.d("Mapped : $it") } } }
            .map {
                it.insertSeparators { a: MspHistoryItem.PurchaseHistory?, b: MspHistoryItem.PurchaseHistory? ->
                    when {
                        // No separator is added after the last item.
                        b == null -> null //Separator at the end
                        b.date != a?.date -> {
                            // A date change opens a Group seeded with b. This includes the first
                            // item, where a is null.
                            MspHistoryItem.Group(date = b.date, list = mutableListOf(b)).also {
                                //Header (Group of item for a specific date)
                                group = it
                            }
                        }
                        else -> { //Add on existing group
                            // The Group is filled in place after it was emitted. If no Group
                            // exists yet, b is dropped.
                            group?.list?.add(b)
                            null
                        }
                    }
                }.filter { item -> item is MspHistoryItem.Group }//Don't keep 'separator item' after processing as they are only used to hold the current group.
            }
    }

}
