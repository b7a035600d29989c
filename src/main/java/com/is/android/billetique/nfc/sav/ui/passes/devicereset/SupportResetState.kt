package com.`is`.android.billetique.nfc.sav.ui.passes.devicereset

/**
 * Sealed, so a when over these states is exhaustive and any new state must be handled by the
 * screen.
 */
sealed interface SupportResetState {

    sealed interface ResetHce : SupportResetState {
        /**
         * Show the initial explanation screen
         */
        object ShowExplanation : ResetHce

        /**
         * The wallet is ready staring the initialisation
         */
        object CheckWalletOk : ResetHce

        /**
         * There was an error starting the initialisation
         */
        object InitError : ResetHce

        /**
         * The initialisation was successful
         */
        object ResetSuccess : ResetHce
    }

    /**
     * Only WriteBackupError carries data: the operationId of the failed write.
     */
    sealed interface ResetEse : SupportResetState {
        /**
         * Show the initial confirmation screen
         */
        object AskConfirmation : ResetEse

        /**
         * The operation is waiting for process (waiting for NFC lift or process in backend)
         */
        object Loading : ResetEse

        /**
         * The destroy intent was sent
         */
        object ResetSuccess : ResetEse

        /**
         * An error occurred while requesting the backup
         */
        object RequestBackupError : ResetEse

        object GetStatusSuccess : ResetEse

        object GetStatusError : ResetEse

        /**
         * Separate from ResetHce.InitError, so each flow reports its own init failure.
         */
        object InitError : ResetEse

        /**
         * An error occurred while writing the restore
         */
        data class WriteBackupError(val operationId: String) : ResetEse
    }

    /**
     * Support doesn't support any type of reset
     */
    object UnsupportedSupport : SupportResetState
}
