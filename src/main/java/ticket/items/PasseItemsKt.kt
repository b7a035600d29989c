/*
 * Converts three sources of ticket data into TicketInfo variants: contracts read from the card,
 * purchase lines and refundable products. Each converter picks the variant from the validity kind.
 * Date ranges become IntervalTicketInfo, single dates become DayTicketInfo, and counted tickets
 * become PasseContractQuantityItem. The converters share no state and can be called in any order,
 * and buildPreviewItems returns fixed sample items.
 */
package ticket.items

import app.calypso.Contract2
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.checkout.mapCodeToCount
import com.`is`.android.billetique.nfc.models.customdatas.CounterType
import app.formatting.formatZones
import app.formatting.toLocalizedText
import commerce.refund.RefundableProductData
import commerce.refund.ValidityRange
import commerce.refund.formatTransportContractId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import purchasesummary2.PurchaseLine
import java.util.Date

/**
 * No id is set here, so every item built from a card contract has a null id.
 */
internal fun filterToItem(
    contract: Contract2,
    enablePVRestore: Boolean = false,
): TicketInfo {
    contract.descriptions?.resources.toLocalizedText()
    return when (contract.validityType) {
        // Worked case: with a Duration counter and enablePVRestore false, both flags are false.
        // Any other counter, or no counter, gives true, because null !is Duration holds.
        ContractType.UNTIL_DATE, ContractType.RANGE_DATE -> {
            // Duration-counted contracts are only restorable/saveable when PV restore is enabled
            IntervalTicketInfo(
                titleName = contract.descriptionText,
                zones = contract.validityInfo.zones,
                duration = contract.validityInfo.duration,
                isRestorable = contract.counter?.counterType !is CounterType.Duration || enablePVRestore,
                isSaveable = contract.counter?.counterType !is CounterType.Duration || enablePVRestore,
                contractTariff = contract.tarif,
                startDate = contract.validityInfo.startDate,
                endDate = contract.validityInfo.endDate
            )
        }

        // The count comes from the card counter and is null when the contract has no counter.
        ContractType.QUANTITY -> PasseContractQuantityItem(
            titleName = contract.descriptionText,
            zones = contract.validityInfo.zones,
            duration = contract.validityInfo.duration,
            contractTariff = contract.tarif,
            quantity = contract.counter?.count
        )

        ContractType.SINGLE_DATE -> {
            // A single-date contract without a start date cannot become a day ticket, so it falls
            // back to a quantity item built as in the QUANTITY branch.
            if (contract.validityInfo.startDate != null) {
                DayTicketInfo(
                    titleName = contract.descriptionText,
                    zones = contract.validityInfo.zones,
                    duration = contract.validityInfo.duration,
                    contractTariff = contract.tarif,
                    date = contract.validityInfo.startDate!!
                )
            } else {
                PasseContractQuantityItem(
                    titleName = contract.descriptionText,
                    zones = contract.validityInfo.zones,
                    duration = contract.validityInfo.duration,
                    contractTariff = contract.tarif,
                    quantity = contract.counter?.count
                )
            }
        }
    }
}

/**
 * Only interval items get a duration, converted from the offer's first duration code by
 * mapCodeToCount. Quantity and day items leave it null, and no restore flag is set, so each
 * variant keeps its defaults.
 */
internal fun ticketToItem(ticket: PurchaseLine): TicketInfo = when (ticket.selectionMode) {
    ContractType.UNTIL_DATE, ContractType.RANGE_DATE -> {
        IntervalTicketInfo(
            titleName = ticket.offer.titleOffer,
            zones = ticket.zone?.name,
            duration = ticket.offer.firstDuration?.toInt()?.mapCodeToCount(),
            contractTariff = ticket.offer.articleId,
            startDate = ticket.startDate,
            endDate = ticket.endDate
        )
    }

    ContractType.QUANTITY -> {
        PasseContractQuantityItem(
            titleName = ticket.offer.titleOffer,
            zones = ticket.zone?.name,
            contractTariff = ticket.offer.articleId,
            quantity = ticket.quantity
        )
    }

    ContractType.SINGLE_DATE -> {
        // This is the same fallback as for card contracts: a single-date line with no start date
        // becomes a quantity item with the purchased quantity.
        ticket.startDate?.let {
            DayTicketInfo(
                titleName = ticket.offer.titleOffer,
                zones = ticket.zone?.name,
                contractTariff = ticket.offer.articleId,
                date = it
            )
        } ?: PasseContractQuantityItem(
            titleName = ticket.offer.titleOffer,
            zones = ticket.zone?.name,
            contractTariff = ticket.offer.articleId,
            quantity = ticket.quantity
        )
    }
}

/**
 * Unlike the other converters, this one gives every item an id from formatTransportContractId.
 * Zones are formatted from zonePriceId only when it is present and are null otherwise.
 */
internal fun recoveryToItem(product: RefundableProductData): TicketInfo {
    return when (product.validityRange) {
        // A SINGLE_DATE product needs a start date that parses, because a null result from
        // parseValidityStartDate throws NullPointerException.
        ValidityRange.SINGLE_DATE -> {
            DayTicketInfo(
                id = product.formatTransportContractId(),
                titleName = product.title,
                zones = product.zonePriceId?.formatZones(),
                contractTariff = product.articleId,
                date = product.parseValidityStartDate()!!
            )
        }

        // Here, unlike the SINGLE_DATE branch, dates that fail to parse stay null.
        ValidityRange.RANGE_WEEK, ValidityRange.RANGE_MONTH -> IntervalTicketInfo(
            id = product.formatTransportContractId(),
            titleName = product.title,
            zones = product.zonePriceId?.formatZones(),
            contractTariff = product.articleId,
            startDate = product.parseValidityStartDate(),
            endDate = product.parseValidityEndDate()
        )

        // Quantity is always null for counted products.
        ValidityRange.COUNT -> PasseContractQuantityItem(
            id = product.formatTransportContractId(),
            titleName = product.title,
            zones = product.zonePriceId?.formatZones(),
            contractTariff = product.articleId,
            quantity = null
        )
    }
}

/**
 * Returns the first numberOfItems of four samples: a day ticket, a quantity item with no zones or
 * quantity, an interval with both dates, and an interval with only a duration. Counts above four
 * still give four items, zero gives an empty list, and a negative count makes take throw
 * IllegalArgumentException.
 */
internal fun buildPreviewItems(numberOfItems: Int = 4): ImmutableList<TicketInfo> {
    val currentDate = Date()
    return persistentListOf<TicketInfo>(
        DayTicketInfo(
            zones = "3-4",
            date = currentDate,
            contractTariff = 3,
            isRestorable = false
        ),
        PasseContractQuantityItem(
            zones = null,
            quantity = null,
            contractTariff = -1,
            isRestorable = true
        ),
        IntervalTicketInfo(
            zones = "1-2-4",
            contractTariff = 1,
            startDate = Date(),
            endDate = Date(),
            isRestorable = true
        ),
        IntervalTicketInfo(
            zones = "1-2-4",
            duration = 2,
            contractTariff = 1,
            startDate = null,
            endDate = null,
            isRestorable = true
        )
    ).take(numberOfItems).toImmutableList()
}
