/*
 * Two singleton transfer intents, so a `when` over them can be exhaustive.
 */
package na.home

sealed interface TransferIntent {
    data object ShowTransferAlert : TransferIntent
    data object NavigateToTransfer : TransferIntent
}
