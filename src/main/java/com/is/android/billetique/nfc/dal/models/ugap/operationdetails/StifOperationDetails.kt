package com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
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
     */
    data class StifOperationDescriptor(
        val action: Int,
        val actionType: ActionType,
        val productCode: ProductCode? = null,
        val contract: Contract? = null,
        val customerProfile: String? = null,
        val holderStatusCode: String? = null,
        val quantity: Int? = null
    ) {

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
            SAV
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
