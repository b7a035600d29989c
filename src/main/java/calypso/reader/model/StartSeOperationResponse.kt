/*
 * Gson-filled response that holds server APDU commands, a next command, an operation status,
 * purchase records as operation descriptors and an operation id. Every field starts null and
 * nothing in the class assigns them, so values come only from deserialization, and any key missing
 * from the JSON stays null. Four fields have getters. operationId has none and is read only by
 * equals, hashCode and toString.
 */
package calypso.reader.model

import app.schedule.PurchaseRecord
import com.cysafen.sdk.ugap.start.operation.card.entity.NextCommand
import com.google.gson.annotations.SerializedName

class StartSeOperationResponse {
    /**
     * The key is the upper-case "APDUServerCommands", and Gson matches keys case-sensitively.
     */
    @SerializedName("APDUServerCommands")
    private var apduServerCommands: List<ApduServerCommand>? = null

    @SerializedName("nextCommand")
    private var nextCommand: NextCommand? = null

    @SerializedName("operationStatus")
    private var operationStatus: String? = null

    @SerializedName("operationDescriptors")
    private var operationDescriptors: ArrayList<PurchaseRecord>? = null

    @SerializedName("operationId")
    private var operationId: String? = null

    fun getApduServerCommands(): List<ApduServerCommand>? = apduServerCommands

    fun getNextCommand(): NextCommand? = nextCommand

    fun getOperationDescriptors(): ArrayList<PurchaseRecord>? = operationDescriptors

    fun getOperationStatus(): String? = operationStatus

    /**
     * ApduServerCommand keeps the identity equals from Any, so two separately parsed responses
     * that both contain commands compare unequal even when their JSON is identical.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartSeOperationResponse) return false
        if (apduServerCommands != other.apduServerCommands) return false
        if (nextCommand != other.nextCommand) return false
        if (operationStatus != other.operationStatus) return false
        if (operationDescriptors != other.operationDescriptors) return false
        if (operationId != other.operationId) return false
        return true
    }

    /**
     * Each null field contributes 0, so a response with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = apduServerCommands?.hashCode() ?: 0
        result = 31 * result + (nextCommand?.hashCode() ?: 0)
        result = 31 * result + (operationStatus?.hashCode() ?: 0)
        result = 31 * result + (operationDescriptors?.hashCode() ?: 0)
        result = 31 * result + (operationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "StartSeOperationResponse(apduServerCommands=$apduServerCommands, nextCommand=$nextCommand, operationStatus=$operationStatus, operationDescriptors=$operationDescriptors, operationId=$operationId)"
}
