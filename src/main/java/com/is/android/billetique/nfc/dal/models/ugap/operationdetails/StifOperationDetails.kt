package com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDescriptor
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.sharedextensions.toDateFromIso8601ThreeLetterFull
import java.util.Date

/**
 * Details of an operation performed on a card.
 *
 * @property cardId Card ID.
 * @property operationDescriptors List of operation descriptors.
 * @property operationStatus Operation status.
 */
data class StifOperationDetails(
    val cardId: String,
    val operationDescriptors: List<StifOperationDescriptor>,
    val operationStatus: OperationStatus
) {

    /**
     * Data class representing a StifOperationDescriptor.
     *
     * @property action Action.
     * @property actionType Action type.
     * @property productCode Product code.
     * @property contract Contract related to the operation.
     * @property customerProfile Customer profile.
     * @property holderStatusCode Holder status code.
     * @property quantity Quantity.
     * @property cardNumber, card, serialNumber, expiredCount: card numbers and the expired count the
     * operation dialog shows when known; the SDK's descriptor carries none of them, so they stay null.
     */
    data class StifOperationDescriptor(
        val action: Int,
        val actionType: ActionType,
        val productCode: ProductCode? = null,
        val contract: Contract? = null,
        val customerProfile: String? = null,
        val holderStatusCode: String? = null,
        val quantity: Int? = null,
        val cardNumber: String? = null,
        val card: Card? = null,
        val serialNumber: String? = null,
        val expiredCount: Double? = null
    ) {

        /** The card an operation was made on. */
        data class Card(val number: String? = null)

        /**
         * Data class representing a contract.
         *
         * @property endDate End date of the contract.
         * @property operationType Operation type.
         * @property startDate Start date of the contract.
         * @property validityZone Validity zone.
         */
        data class Contract(
            val endDate: Date? = null,
            val operationType: ContractOperationType,
            val startDate: Date? = null,
            val validityZone: String? = null
        )

        /**
         * Enum representing the type of an action.
         */
        enum class ActionType {
            /** Buy action */
            BUY,

            /** SAV action */
            SAV,

            /** Not available: RCE deactivation (action 37) */
            NA_RCE_DEACTIVATION,

            /** Not available: dematerialised contract load (action 38) */
            NA_DEMAT_CONTRACT_LOAD,

            /** Not available: dematerialised deactivation (action 44) */
            NA_DEMAT_DEACTIVATION,

            /** Not available: retransfer to the pass (action 45) */
            NA_RETRANSFER_TO_PASS
        }

    }

    /**
     * Title is mutable, and as a data class its equals and hashCode use it, so changing it after
     * storing an instance in a hashed set or as a map key breaks lookup.
     */
    data class ProductCode(
        var title: String
    )

    /**
     * Contract requires one of these values, while its dates and zone may stay null. Any ordinal
     * or name-based use depends on the declared order and names.
     */
    enum class ContractOperationType {
        /** Default contract operation type */
        DEFAULT,

        /** Profile contract operation type */
        PROFILE,

        /** Loading contract operation type */
        LOADING,

        /** Update contract operation type */
        UPDATE
    }
}

/**
 * Null and the action codes 5 and 11 map to SAV; 37, 38, 44 and 45 map to the NA kinds (as
 * contracts.toProductType does). Every other value maps to BUY, including 0.
 */
fun Int?.toActionType(): StifOperationDetails.StifOperationDescriptor.ActionType {
    return when (this) {
        null -> StifOperationDetails.StifOperationDescriptor.ActionType.SAV
        in listOf(5,11) -> StifOperationDetails.StifOperationDescriptor.ActionType.SAV
        37 -> StifOperationDetails.StifOperationDescriptor.ActionType.NA_RCE_DEACTIVATION
        38 -> StifOperationDetails.StifOperationDescriptor.ActionType.NA_DEMAT_CONTRACT_LOAD
        44 -> StifOperationDetails.StifOperationDescriptor.ActionType.NA_DEMAT_DEACTIVATION
        45 -> StifOperationDetails.StifOperationDescriptor.ActionType.NA_RETRANSFER_TO_PASS
        else -> StifOperationDetails.StifOperationDescriptor.ActionType.BUY
    }
}

fun OperationDetails.toModel(currentLanguage: String): StifOperationDetails {
    return StifOperationDetails(
        cardId = cardId!!,
        operationDescriptors = operationDescriptors?.map { it.toModel(currentLanguage) }.orEmpty().toDisplayList(),
        operationStatus = when (operationStatus?.uppercase()) {
            "REFUND" -> OperationStatus.REFUND
            "DELIVERED" -> OperationStatus.DELIVERED
            "PENDING_REFUND" -> OperationStatus.PENDING_REFUND
            "PENDING_OPERATION" -> OperationStatus.PENDING_OPERATION
            else -> OperationStatus.UNCERTAIN
        }
    )
}

fun OperationDescriptor.toModel(
    currentLanguage: String
): StifOperationDetails.StifOperationDescriptor = StifOperationDetails.StifOperationDescriptor(
    action = action!!,
    actionType = action.toActionType(),
    productCode = articleCode?.get(currentLanguage)?.toModel(),
    contract = StifOperationDetails.StifOperationDescriptor.Contract(
        endDate = validityEndingDate?.toDateFromIso8601ThreeLetterFull(),
        operationType = when (contractOperationType?.uppercase()) {
            "UPDATE" -> StifOperationDetails.ContractOperationType.UPDATE
            "PROFILE" -> StifOperationDetails.ContractOperationType.PROFILE
            "LOADING" -> StifOperationDetails.ContractOperationType.LOADING
            else -> StifOperationDetails.ContractOperationType.DEFAULT
        },
        startDate = validityStartingDate?.toDateFromIso8601ThreeLetterFull(),
        validityZone = validityZones,
    ),
    customerProfile = customerProfile,
    holderStatusCode = holderStatusCode,
    quantity = quantity,
)

fun Labels.toModel(): StifOperationDetails.ProductCode = StifOperationDetails.ProductCode(
    title = longLabelName!!
)

// Empty lists get a placeholder descriptor; a pair sharing the same action is reduced to the descriptors worth displaying.
fun List<StifOperationDetails.StifOperationDescriptor>.toDisplayList(): List<StifOperationDetails.StifOperationDescriptor> {
    if (this.isEmpty()) {
        // The placeholder sets actionType to SAV itself, because action 0 passed through
        // toActionType would give BUY.
        return listOf(
            StifOperationDetails.StifOperationDescriptor(
                contract = StifOperationDetails.StifOperationDescriptor.Contract(
                    operationType = StifOperationDetails.ContractOperationType.DEFAULT
                ),
                action = 0,
                actionType = StifOperationDetails.StifOperationDescriptor.ActionType.SAV
            )
        )
    }
    // Only a pair is reduced. Lists of one, or of three or more, pass through unchanged.
    if (this.size != 2) {
        return this
    }

    val first = this[0]
    val second = this[1]

    if (first.action != second.action) {
        return this
    }

    val contractOperationTypes = listOf(
        first.contract?.operationType,
        second.contract?.operationType
    )

    // The branch order sets the priority LOADING, then UPDATE, then PROFILE. For example, a
    // LOADING plus UPDATE pair keeps only the LOADING descriptor.
    return when {
        contractOperationTypes.contains(StifOperationDetails.ContractOperationType.LOADING) -> {
            this.filter { it.contract?.operationType == StifOperationDetails.ContractOperationType.LOADING }
        }
        contractOperationTypes.contains(StifOperationDetails.ContractOperationType.UPDATE) -> {
            this.filter { it.contract?.operationType == StifOperationDetails.ContractOperationType.UPDATE }
        }
        contractOperationTypes.contains(StifOperationDetails.ContractOperationType.PROFILE) -> {
            this.filter { it.contract?.operationType == StifOperationDetails.ContractOperationType.PROFILE }
        }
        // A null contract or operationType does not count as DEFAULT, so a DEFAULT and null pair
        // falls to the else branch and keeps both.
        contractOperationTypes.all { it == StifOperationDetails.ContractOperationType.DEFAULT } -> {
            this.take(1)
        }
        else -> this
    }
}
