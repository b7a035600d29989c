package receipts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.calberio.sdk.data.commons.NoDataException

@Composable
fun LazyPagingItems<PurchaseHistoryItem>.toState(): MutableState<ReceiptsState> {
    // The state holder is remembered once per composition, and every recomposition overwrites its
    // value from the current refresh state.
    return remember {
        mutableStateOf<ReceiptsState>(ReceiptsState.Idle)
    }.apply {
        val exception = (this@toState.loadState.refresh as? LoadState.Error)
        value = when {
            // Order matters: a refresh error other than NoDataException becomes Error, and a
            // NoDataException becomes Empty. Anything else, such as NotLoading, shows Data and
            // flags whether another page is appending.
            this@toState.loadState.refresh is LoadState.Error && (this@toState.loadState.refresh as LoadState.Error).error !is NoDataException -> ReceiptsState.Error(exception?.error
                ?: Exception())
            this@toState.loadState.refresh is LoadState.Loading -> ReceiptsState.Idle
            this@toState.loadState.refresh is LoadState.Error && (this@toState.loadState.refresh as LoadState.Error).error is NoDataException -> ReceiptsState.Empty
            else -> ReceiptsState.Data(this@toState, this@toState.loadState.append is LoadState.Loading)
        }
    }
}
