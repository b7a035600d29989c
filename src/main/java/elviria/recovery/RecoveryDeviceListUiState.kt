package elviria.recovery

import app.refund.model.SupportDeviceData

/** The devices whose tickets can be recovered: loading, failed, or the devices that hold tickets. */
sealed interface RecoveryDeviceListUiState {
    data object Loading : RecoveryDeviceListUiState

    data object Error : RecoveryDeviceListUiState

    data class Success(val devices: List<SupportDeviceData>) : RecoveryDeviceListUiState
}
