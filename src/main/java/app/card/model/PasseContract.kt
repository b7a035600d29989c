package app.card.model

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Represents a passe contract on the card.
 *
 * @property contractIdx Index of the contract.
 * @property contractProvider The provider code of the contract.
 * @property contractTariff The tariff code of the contract.
 * @property productKnown Product information of the contract.
 * @property contractCustomerProfile Customer profile identifier.
 * @property validityStartDate Start of contract validity.
 * @property startValidityDateHourMinute Actual start time of validity (includes hour/minute).
 * @property useValidityEndDate Use validity end date of the contract.
 * @property validityEndDate End of contract validity.
 * @property endValidityHourMinute End time of validity (hour/minute precision).
 * @property slidingValidityEndDate Indicates if end date is dynamic/sliding.
 * @property serialNumber Serial number of the contract.
 * @property saleDate Date the contract was sold.
 * @property sold Sale information of the contract.
 * @property unitSaled Number of units sold.
 * @property soldType Type of sale.
 * @property contractValidityZones Description of validity zones.
 * @property statusValidity Validity status of the contract.
 * @property contractRestrictCode Restricted usage code.
 * @property contractType Type describing the contract's nature.
 * @property priceAmount Amount paid for the contract.
 * @property contractPayMethod Payment method code.
 * @property contractSaleAgent Agent identifier for the contract sale
 * @property restorable Whether this contract is restorable.
 * @property unrestorableReason If not restorable, the reason why.
 * @property saveable Whether this contract can be saved.
 * @property descriptions Provider and tariff descriptions.
 */
data class PasseContract(

    @SerializedName("contractIdx")
    val contractIdx: Int?,

    @SerializedName("contractProvider")
    val contractProvider: Int?,

    @SerializedName("contractTariff")
    val contractTariff: Int?,

    @SerializedName("productKnown")
    val productKnown: String?,

    @SerializedName("contractCustomerProfile")
    val contractCustomerProfile: Int?,

    @SerializedName("validityStartDate")
    val validityStartDate: Date?,

    @SerializedName("startValidityDateHourMinute")
    val startValidityDateHourMinute: Date?,

    @SerializedName("useValidityEndDate")
    val useValidityEndDate: Date?,

    @SerializedName("validityEndDate")
    val validityEndDate: Date?,

    @SerializedName("endValidityHourMinute")
    val endValidityHourMinute: Date?,

    @SerializedName("slidingValidityEndDate")
    val slidingValidityEndDate: Boolean?,

    @SerializedName("serialNumber")
    val serialNumber: String?,

    @SerializedName("saleDate")
    val saleDate: Date?,

    @SerializedName("sold")
    val sold: Int?,

    @SerializedName("unitSaled")
    val unitSaled: Int?,

    @SerializedName("soldType")
    val soldType: String?,

    @SerializedName("contractValidityZones")
    val contractValidityZones: String?,

    @SerializedName("statusValidity")
    val statusValidity: ContractStatus?,

    @SerializedName("contractRestrictCode")
    val contractRestrictCode: Int?,

    @SerializedName("contractType")
    val contractType: ContractType,

    @SerializedName("priceAmount")
    val priceAmount: Int?,

    @SerializedName("contractPayMethod")
    val contractPayMethod: Int?,

    @SerializedName("contractSaleAgent")
    val contractSaleAgent: Int?,

    @SerializedName("isRestorable")
    val restorable: Boolean,

    @SerializedName("unrestorableReason")
    val unrestorableReason: String?,

    @SerializedName("saveable")
    val saveable: Boolean,

    @SerializedName("descriptions")
    val descriptions: Descriptions?
)
