package contracts

import app.schedule.OperationDetails
import app.schedule.OrderLine
import app.util.parseIsoMillis
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Labels
import operations.OperationResult
import operations.OperationResult.Item.ItemType.BUY
import operations.OperationResult.Item.ItemType.NA_DEMAT_CONTRACT_LOAD
import operations.OperationResult.Item.ItemType.NA_DEMAT_DEACTIVATION
import operations.OperationResult.Item.ItemType.NA_RCE_DEACTIVATION
import operations.OperationResult.Item.ItemType.NA_RETRANSFER_TO_PASS
import operations.OperationResult.Item.ItemType.SAV
import operations.OperationResult.Status.DEFAULT
import operations.OperationResult.Status.LOADING
import operations.OperationResult.Status.UPDATE
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus

/**
 * A null action and actions 5 and 11 all map to SAV. Any code not listed maps to BUY.
 */
fun Int?.toProductType(): OperationResult.Item.ItemType =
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
fun List<OperationResult.Item>.filterActiveItems(): List<OperationResult.Item> {

    if (isEmpty()) return listOf(
        OperationResult.Item(
            action = 0,
            type = SAV,
            details = OperationResult.Item.ItemDetails(
                status = OperationResult.Status.DEFAULT
            )
        )
    )

    // Only a pair is reduced. A single item, or three or more, pass through unchanged.
    if (size != 2) return this

    val first = this[0]
    val second = this[1]

    if (first.type != second.type) {
        return this
    }

    val firstStatus = first.details?.status
    val secondStatus = second.details?.status

    // Priority is LOADING, then UPDATE, then PROFILE. The first status present keeps only the
    // items carrying it.
    val statusValues = listOf(firstStatus, secondStatus)
    if (statusValues.contains(LOADING))
        return filter { it.details?.status == LOADING }

    if (statusValues.contains(UPDATE))
        return filter { it.details?.status == UPDATE }

    if (statusValues.contains(OperationResult.Status.PROFILE))
        return filter { it.details?.status == OperationResult.Status.PROFILE }

    if (statusValues.isNotEmpty()) {
        statusValues.forEach {
            if (it != OperationResult.Status.DEFAULT) return this
        }
    }
    // Reached only when both statuses are DEFAULT, because a null status returns the pair above.
    // The pair collapses to the second item.
    return drop(1)
}

fun Labels.toLabel(): OperationResult.Label {
    return OperationResult.Label(label = longLabelName!!)
}

fun OrderLine.toProduct(currentLanguage: String): OperationResult.Item {
    // Throws if the order line has no action. The action also decides the item type.
    val action = action!!
    val type = action.toProductType()
    val endDate =
        validityEndingDate?.let { validityDate -> parseIsoMillis(validityDate) }
    // Matching ignores case. An absent or unknown operation type becomes DEFAULT.
    val operationType = operationType?.uppercase()
    val status = when (operationType) {
        "PROFILE" -> OperationResult.Status.PROFILE
        "UPDATE" -> UPDATE
        "LOADING" -> LOADING
        else -> DEFAULT
    }

    val startDate =
        validityStartingDate?.let { validityDate -> parseIsoMillis(validityDate) }

    val details = OperationResult.Item.ItemDetails(
        validityEndingDate = endDate,
        status = status,
        validityStartingDate = startDate,
        zones = validityZones
    )

    // product stays null when articleCode has no entry for currentLanguage. toLabel throws if that
    // entry lacks longLabelName.
    return OperationResult.Item(
        action = action,
        type = type,
        product = articleCode?.get(currentLanguage)?.toLabel(),
        details = details,
        customerProfile = customerProfile,
        holderStatusCode = holderStatusCode,
        quantity = quantity
    )
}

fun OperationDetails.toOrder(currentLanguage: String): OperationResult {

    // Throws if cardId is null. A null descriptor list becomes one placeholder item through
    // filterActiveItems.
    val cardId = cardId!!
    val items =
        (operationDescriptors ?: emptyList()).map { orderLine -> orderLine.toProduct(currentLanguage) }
            .filterActiveItems()
    val operationStatus = operationStatus?.uppercase()

    // Matching ignores case. Anything unrecognized, including null, becomes UNCERTAIN.
    val orderStatus = when (operationStatus) {
        "DELIVERED" -> OperationStatus.DELIVERED
        "REFUND" -> OperationStatus.REFUND
        "PENDING_REFUND" -> OperationStatus.PENDING_REFUND
        "PENDING_OPERATION" -> OperationStatus.PENDING_OPERATION
        else -> OperationStatus.UNCERTAIN
    }

    return OperationResult(
        cardId = cardId,
        items = items,
        status = orderStatus
    )
}
