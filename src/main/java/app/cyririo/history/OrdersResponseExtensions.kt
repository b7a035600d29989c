/*
 * Turns order responses into purchase history entries. toPurchaseHistory first resolves every
 * numeric product id to a description and every zone id to a translated label through two keyed
 * stores. It then maps each order using only its first item and looks names up in those maps.
 * Orders whose mapping throws are logged and dropped, so the result can be shorter than the input.
 */
package app.cyririo.history

import com.`is`.android.billetique.nfc.models.customdatas.Descriptions as LocalizedDescriptions
import logging.Logger2 as Logger
import purchasehistory.PurchaseHistoryEntry
import purchasehistory.PurchaseHistoryEntry.ProviderKind
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import org.mobilenativefoundation.store.store5.Store as KeyedStore
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.util.parseDate

/**
 * Product ids are compared as integers, so an id string like "2" matches the listed 2.
 */
private val ALLOWED_CONTRACT_CODES = listOf(
    4097,
    2,
)

/** Keeps only the orders where no item has a product id listed in [ALLOWED_CONTRACT_CODES]. */
fun List<OrdersResponse.Order>.excludeAllowedContracts() =
    filter { order ->
        order.items.none { item ->
            ALLOWED_CONTRACT_CODES.contains(item.productId?.toIntOrNull())
        }
    }

private suspend fun List<OrdersResponse.Order>.mapContractDescriptions(
    contractDescription: KeyedStore<Int, LocalizedDescriptions>,
): Map<Int, LocalizedDescriptions?> {
    // Non-numeric product ids are skipped here, so one bad id does not fail the whole conversion.
    val contractCodes = map { order ->
        order.items.mapNotNull { item ->
            item.productId?.toIntOrNull()
        }
    }.flatten()
    // Duplicate codes collapse into one key, but get still runs once per occurrence.
    return contractCodes.associateWith { contractCode ->
        contractDescription.get(contractCode)
    }
}

private suspend fun List<OrdersResponse.Order>.mapContractValidityZones(
    fieldTranslation: KeyedStore<Pair<String, String>, String>,
): Map<String, String?> {
    val contractValidityZones = map { order ->
        order.items.mapNotNull { item ->
            item.zoneId
        }
    }.flatten()
    // Each lookup key pairs the fixed field name with the raw zone id.
    return contractValidityZones.associateWith { contractValidityZone ->
        fieldTranslation.get("contractValidityZones" to contractValidityZone)
    }
}

/**
 * Matching is exact and case-sensitive, so null or "iOS" gives OTHER.
 */
private fun String?.toPlatform() = when (this) {
    "Android" -> ProviderKind.ANDROID
    "Ios" -> ProviderKind.IPHONE
    else -> ProviderKind.OTHER
}

private fun OrdersResponse.Order.toHistoryEntry(
    contractDescriptions: Map<Int, LocalizedDescriptions?>,
    contractValidityZonesMap: Map<String, String?>,
    isLast: Boolean,
): PurchaseHistoryEntry {
    // An order with no items throws here, and toPurchaseHistory then skips that order; items after
    // the first are ignored.
    val item = items.first()
    // Each !! throws when its value is missing, including a purchaseDate that parseDate cannot
    // read. toInt throws on a non-numeric productId, unlike the toIntOrNull used for the lookups.
    // Validity dates try the full timestamp first, then a plain date.
    return PurchaseHistoryEntry(
        date = purchaseDate?.let { date ->
            date.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }!!,
        reference = orderId!!,
        status = OperationStatus.valueOf(status!!),
        cardId = item.card?.cardId!!,
        deviceModel = deviceModel,
        providerKind = deviceOS.toPlatform(),
        productQuantity = item.quantity!!,
        contractCode = item.productId?.toInt(),
        contractName = item.productId?.toInt()?.let { contractCode ->
            contractDescriptions[contractCode]?.title
        },
        contractValidityStartingDate = item.validityStartingDate?.let { date ->
            date.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ") ?: date.parseDate("yyyy-MM-dd")
        },
        contractValidityEndingDate = item.validityEndingDate?.let { date ->
            date.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ") ?: date.parseDate("yyyy-MM-dd")
        },
        contractAllZones = item.zoneId == null,
        totalAmount = amount!!,
        holderDataCommercialId = item.card?.holderDataCommercialId,
        contractValidityZone = item.zoneId?.let { zone ->
            contractValidityZonesMap[zone]
        },
        isLast = isLast
    )
}

suspend fun List<OrdersResponse.Order>.toPurchaseHistory(
    contractDescription: KeyedStore<Int, LocalizedDescriptions>,
    fieldTranslation: KeyedStore<Pair<String, String>, String>,
    isLast: (Int) -> Boolean = { false }
): List<PurchaseHistoryEntry> {
    // The lookups run before the try block, so a store failure fails the whole call rather than
    // one order.
    val contractDescriptionsMap = mapContractDescriptions(contractDescription)
    val contractValidityZonesMap = mapContractValidityZones(fieldTranslation)
    // Orders that cannot be mapped are logged and skipped.
    return mapIndexedNotNull { index, orderResponse ->
        try {
            // isLast receives the order's index in the input list, not its index in the result.
            orderResponse.toHistoryEntry(
                contractValidityZonesMap = contractValidityZonesMap,
                contractDescriptions = contractDescriptionsMap,
                isLast = isLast(index),
            )
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }
}
