/*
 * Models the receipts screen as one of four states.
 */
package receipts

import androidx.paging.compose.LazyPagingItems

/**
 * Data carries the paged items with a loading flag, and Error keeps the throwable that caused the
 * failure.
 */
sealed class ReceiptsState {

  object Empty : ReceiptsState()

  data class Data(
          val pagingItems: LazyPagingItems<PurchaseHistoryItem>,
          val loading: Boolean
  ) : ReceiptsState()

  object Idle : ReceiptsState()

  data class Error(
          val throwable: Throwable
  ) : ReceiptsState()
}
