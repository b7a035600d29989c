/*
 * Defines a closed set of serializable operations as singleton objects, grouped by nested sealed
 * interfaces so a when expression can match a whole group or a single case exhaustively.
 */
package app.card.model

import java.io.Serializable

sealed interface Operation : Serializable {

    sealed interface DeviceRecovery : Operation
    sealed interface BackUpOperation : Operation
    /**
     * Every backup recovery is also a backup operation, so a check for BackUpOperation matches
     * both recovery objects and MyBackUps.
     */
    sealed interface BackUpRecovery : BackUpOperation

    data object InstallBackUpRecovery : BackUpRecovery
    data object InstallDeviceRecovery : DeviceRecovery
    data object SavDeviceRecovery : DeviceRecovery
    data object SavBackUpRecovery : BackUpRecovery
    data object ElviRiaDeviceRecovery : DeviceRecovery
    data object LorriRen : Operation
    data object MyBackUps : BackUpOperation
    data object MyDevices : Operation
}
