/*
 * Screen states for the watch content: loading, error, or data that is either a contract list or
 * empty.
 */
package com.`is`.android.billetique.nfc.watch.ui.content.states

import kotlinx.collections.immutable.ImmutableList

sealed interface WatchContentState {
    object Loading : WatchContentState
    sealed interface Data : WatchContentState {
        /**
         * Both data cases default this to false, so it is set only when an operation is pending.
         */
        val hasPendingOperation: Boolean
        data class Contracts(
            override val hasPendingOperation: Boolean = false,
            val contractList: ImmutableList<WatchContractUiItem>
        ) : Data
        data class Empty(
            override val hasPendingOperation: Boolean = false,
        ) : Data
    }
    object Error : WatchContentState
}
