package app.setup

import androidx.compose.runtime.Immutable

/**
 * Sealed, so a when over it is exhaustive and any new subtype must be handled wherever it is
 * matched.
 */
@Immutable
sealed interface SetupState {
    @Immutable
    data object Loading : SetupState

    @Immutable
    data object UnsupportedSupport : SetupState

    @Immutable
    sealed interface WalletState : SetupState {
        /**
         * InitError and ResetSuccess also exist under BackupState, so references need the
         * enclosing interface name.
         */
        @Immutable
        data object InitError : WalletState

        @Immutable
        data object ShowExplanation : WalletState

        @Immutable
        data object CheckWalletOk : WalletState

        @Immutable
        data object ResetSuccess : WalletState
    }

    @Immutable
    sealed interface BackupState : SetupState {
        // Backup Init
        // ==========================
        // Init backup error
        @Immutable
        data object InitError : BackupState

        // Confirmation is required
        @Immutable
        data object AskConfirmation : BackupState


        // Load backup contracts error
        @Immutable
        data object ErrorLoadContracts : BackupState

        @Immutable
        data object ResetSuccess : BackupState
        // ==========================

        // Backup status
        // ==========================
        @Immutable
        data object GetStatusError : BackupState

        @Immutable
        data object RequestBackupError : BackupState

        @Immutable
        data object GetStatusSuccess : BackupState

        /**
         * The only state carrying data. Equality compares operationId, so two write errors with
         * different ids are distinct states.
         */
        data class WriteBackupError(val operationId: String) : BackupState
        // ==========================
    }

    // The reset of a support with no contracts to back up: the wallet app's install prompt (HCE, and ESE
    // once its settings were opened), then the ESE support's status check on return.
    @Immutable
    sealed interface Hce : BackupState {
        @Immutable
        data object HceResetIdle : Hce
    }

    @Immutable
    sealed interface Ese : BackupState {
        @Immutable
        data object EseResetIdle : Ese

        @Immutable
        data object EseResetStatus : Ese
    }
}
