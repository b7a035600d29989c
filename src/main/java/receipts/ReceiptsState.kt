package receipts

import f9.a_2

/**
 * These four states are the only ones, so a when over them can be exhaustive.
 */
sealed class ReceiptsState {

  object Empty : ReceiptsState()

  data class Data(
          val pagingItems: a_2<PurchaseHistoryItem>,
          val loading: Boolean
  ) : ReceiptsState()

  object Idle : ReceiptsState()

  data class Error(
          val throwable: Throwable
  ) : ReceiptsState()
}
