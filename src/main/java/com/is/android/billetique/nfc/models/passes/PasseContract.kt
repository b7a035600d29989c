package com.`is`.android.billetique.nfc.models.passes

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import java.util.Date

/**
 * Data class representing a Passe contract.
 *
 * @property contractProvider The identifier of the contract provider.
 * @property contractType The type of the contract.
 * @property contractTariff The tariff associated with the contract.
 * @property productKnown The known product.
 * @property contractCustomerProfile The customer profile associated with the contract.
 * @property validityStartDate The start date of the validity period.
 * @property startValidityDateHourMinute The start time of the validity period (hour and minute).
 * @property useValidityEndDate The end date of the use validity.
 * @property slidingValidityEndDate Indicates if the end date is sliding.
 * @property validityEndDate The end date of the validity period.
 * @property endValidityHourMinute The end time of the validity period (hour and minute).
 * @property contractIdx The index of the contract.
 * @property serialNumber The serial number of the contract.
 * @property saleDate The date of sale.
 * @property sold The amount of Passe sold.
 * @property unitSaled The number of units sold.
 * @property soldType The type of sale
 * @property priceAmount The price amount.
 * @property statusValidity The status of the validity.
 * @property contractValidityZones The validity zones.
 * @property restorable Indicates if the passe is restorable.
 * @property unrestorableReason The reason why the passe is not restorable.
 */
data class PasseContract(
    val contractIdx: Int?,
    val contractProvider: Int?,
    val contractTariff: Int?,
    val productKnown: String?,
    val contractCustomerProfile: Int?,
    val validityStartDate: Date?,
    val startValidityDateHourMinute: Date?,
    val useValidityEndDate: Date?,
    val validityEndDate: Date?,
    val endValidityHourMinute: Date?,
    val slidingValidityEndDate: Boolean?,
    val serialNumber: String?,
    val saleDate: Date?,
    val sold: Int?,
    val unitSaled: Int?,
    val soldType: String?,
    val contractValidityZones: String?,
    val statusValidity: ContractStatusValidity?,
    val contractRestrictCode: Int?,
    val contractType: ContractType,
    val priceAmount: Int?,
    val contractPayMethod: Int?,
    val contractSaleAgent: Int?,
    val restorable: Boolean,
    val unrestorableReason: String?,
    val saveable: Boolean,
    val descriptions: Descriptions?,
)
