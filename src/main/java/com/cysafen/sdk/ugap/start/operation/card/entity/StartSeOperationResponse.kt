package com.cysafen.sdk.ugap.start.operation.card.entity

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDescriptorValidate
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Represents the response of a Start SE operation.
 *
 * This class holds information about the status of the operation, the next command,
 * and the list of server commands.
 *
 * @property apduServerCommands The list of APDU server commands
 * @property nextCommand The next command
 * @property operationStatus The status of the operation
 */
data class StartSeOperationResponse(
    @SerializedName("APDUServerCommands") val apduServerCommands: List<ApduServerCommand>?,
    @SerializedName("nextCommand") val nextCommand: NextCommand?,
    @SerializedName("operationStatus") val operationStatus: String?,
    @SerializedName("operationDescriptors") val operationDescriptors: ArrayList<OperationDescriptorValidate>?,
    @SerializedName("operationId") val operationId: String?
)
