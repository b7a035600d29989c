/*
 * Converts operation details into an OperationResult. toOrder maps each order line through
 * toProduct, which turns the action code into an ActionType, parses validity dates and maps the
 * operation-type string to a ContractOperationType. The resulting descriptors pass through
 * filterActiveItems, and the status string becomes an OperationStatus, which is UNCERTAIN when the
 * string is null or unknown. Fields asserted with !! throw NullPointerException when null.
 */
package contracts

import app.schedule.OperationDetails
import app.schedule.OrderLine
import app.util.parseIsoMillis
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import app.operation.OperationResult
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ContractOperationType
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ProductCode
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.Contract
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType.BUY
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType.NA_DEMAT_CONTRACT_LOAD
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType.NA_DEMAT_DEACTIVATION
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType.NA_RCE_DEACTIVATION
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType.NA_RETRANSFER_TO_PASS
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType.SAV
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ContractOperationType.DEFAULT
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ContractOperationType.LOADING
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ContractOperationType.UPDATE
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus

/**
 * Example: 44 gives NA_DEMAT_DEACTIVATION, while any unlisted code such as 7 gives BUY.
 */
fun Int?.toProductType(): ActionType =
    if (this == null) SAV
    else when {
        listOf(5, 11).contains(this) -> SAV
        this == 37 -> NA_RCE_DEACTIVATION
        this == 38 -> NA_DEMAT_CONTRACT_LOAD
        this == 44 -> NA_DEMAT_DEACTIVATION
        this == 45 -> NA_RETRANSFER_TO_PASS
        else -> BUY
    }

// An empty list yields a placeholder item; two items of the same type are reduced by their status.
fun List<StifOperationDescriptor>.filterActiveItems(): List<StifOperationDescriptor> {

    // Every path returns at least one descriptor: empty input gets this one, and each filter below
    // keeps a matching item.
    if (isEmpty()) return listOf(
        StifOperationDescriptor(
            action = 0,
            actionType = SAV,
            contract = Contract(
                operationType = ContractOperationType.DEFAULT
            )
        )
    )

    // Only a pair is reduced; one item, or three or more, pass through unchanged.
    if (size != 2) return this

    val first = this[0]
    val second = this[1]

    // Pairs with different action types keep both descriptors.
    if (first.actionType != second.actionType) {
        return this
    }

    val firstStatus = first.contract?.operationType
    val secondStatus = second.contract?.operationType

    val statusValues = listOf(firstStatus, secondStatus)
    // The first status found in the order LOADING, UPDATE, PROFILE decides which descriptors
    // survive. Example: LOADING with UPDATE keeps only the LOADING descriptor, while two UPDATEs
    // keep both.
    if (statusValues.contains(LOADING))
        return filter { it.contract?.operationType == LOADING }

    if (statusValues.contains(UPDATE))
        return filter { it.contract?.operationType == UPDATE }

    if (statusValues.contains(ContractOperationType.PROFILE))
        return filter { it.contract?.operationType == ContractOperationType.PROFILE }

    // Reached only when neither status is LOADING, UPDATE or PROFILE; a null or any other
    // non-DEFAULT status keeps both.
    if (statusValues.isNotEmpty()) {
        statusValues.forEach {
            if (it != ContractOperationType.DEFAULT) return this
        }
    }
    // Both statuses are DEFAULT here, so only the second descriptor remains.
    return drop(1)
}

fun Labels.toLabel(): ProductCode {
    return ProductCode(title = longLabelName!!)
}

fun OrderLine.toProduct(currentLanguage: String): StifOperationDescriptor {
    // A null action throws here; the code is both stored and mapped to an action type.
    val action = action!!
    val type = action.toProductType()
    // An absent date string stays null instead of being parsed.
    val endDate =
        validityEndingDate?.let { validityDate -> validityDate.parseIsoMillis() }
    // Upper-casing makes the match case-insensitive; null or unrecognised values become DEFAULT.
    val operationType = getOperationType()?.uppercase()
    val status = when (operationType) {
        "PROFILE" -> ContractOperationType.PROFILE
        "UPDATE" -> UPDATE
        "LOADING" -> LOADING
        else -> DEFAULT
    }

    val startDate =
        validityStartingDate?.let { validityDate -> validityDate.parseIsoMillis() }

    val details = Contract(
        endDate = endDate,
        operationType = status,
        startDate = startDate,
        validityZone = validityZones
    )

    // A missing article code or language entry leaves productCode null, but a present entry
    // without a long label name throws.
    return StifOperationDescriptor(
        action = action,
        actionType = type,
        productCode = articleCode?.get(currentLanguage)?.toLabel(),
        contract = details,
        customerProfile = customerProfile,
        holderStatusCode = holderStatusCode,
        quantity = quantity
    )
}

fun OperationDetails.toOrder(currentLanguage: String): OperationResult {

    val cardId = cardId!!
    // A null descriptor list counts as empty, so the result holds the placeholder descriptor.
    val items =
        (operationDescriptors ?: emptyList()).map { orderLine -> orderLine.toProduct(currentLanguage) }
            .filterActiveItems()
    val operationStatus = operationStatus?.uppercase()

    val orderStatus = when (operationStatus) {
        "DELIVERED" -> OperationStatus.DELIVERED
        "REFUND" -> OperationStatus.REFUND
        "PENDING_REFUND" -> OperationStatus.PENDING_REFUND
        "PENDING_OPERATION" -> OperationStatus.PENDING_OPERATION
        else -> OperationStatus.UNCERTAIN
    }

    return OperationResult(
        cardId = cardId,
        operationDescriptors = items,
        operationStatus = orderStatus
    )
}
