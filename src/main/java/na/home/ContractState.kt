package na.home

import app.calypso.ContractStatus
import java.util.Date
import nfc.ugapdomain.usecases.ExpirationStatuses

/**
 * Sealed, so a when over these states must cover every case or have an else branch.
 */
sealed interface ContractState {

    /**
     * State when we are loading the contract
     */
    data object Loading : ContractState

    /**
     * State when we have the details of a single contract
     */
    data class ContractDetails(
        val contract: ContractItem,
        val hasMultipleContract: Boolean = true,
    ) : ContractState

    data class ContractList(
        val contracts: List<ContractItem>,
    ) : ContractState

    /**
     * State when we have no contract
     */
    data object NotSubscribed : ContractState

    /**
     * State when there is a pending operation
     */
    data object HasPendingOperation : ContractState

    /**
     * isNoNetwork defaults to false, so a plain Error() means a failure other than missing
     * network.
     */
    data class Error(val isNoNetwork: Boolean = false) : ContractState

    data class ContractItem(
        val startDate: Date,
        val endDate: Date,
        val status: ContractStatus,
        val zones: String,
        val expirationStatus: ExpirationStatuses.ExpirationStatus,
    )
}
