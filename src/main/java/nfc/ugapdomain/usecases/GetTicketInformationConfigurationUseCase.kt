package nfc.ugapdomain.usecases

import logging.Logger2 as Logger
import app.mobility.support.SupportType
import app.offer.TicketInformation
import app.util.fetchFresh
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import java.util.Locale
import ticketconfig.TicketsConfigurationItem
import ticketing2.TicketInformationConfigurationRepository

/**
 * UseCase that retrieves ticket information configurations based on product ID and support type.
 *
 * First checks if the product ID is configured for ticket information display using the
 * TicketInformationConfigurationRepository. If the product is configured, it fetches the
 * actual ticket information configuration items and maps them to TicketInformation objects
 * with appropriate labels and descriptions based on the support type.
 */
class GetTicketInformationConfigurationUseCase(
    private val repository: TicketInformationConfigurationRepository,
    private val currentLocale: Locale
) {
    /**
     * Retrieves ticket information for a given product ID and support type.
     *
     * @param productId The ID of the product to get ticket information for
     * @param supportType The type of support (ESE, HCE, EXTERNAL_CARD, SIM, REMOTE_ESE) to determine which labels/descriptions to use
     * @return List of TicketInformation objects if the product is configured, empty list otherwise
     */
    suspend operator fun invoke(productId: Int, supportType: SupportType): List<TicketInformation> {
        // If fetching the configuration fails, getOrNull gives null and the product counts as not
        // configured.
        val config = repository.getTicketsConfiguration().fetchFresh().getOrNull()
        // A null config, null productIds or a productId not in the list all give an empty list.
        if (config?.productIds?.contains(productId) != true) {
            return emptyList()
        }

        // Only the locale's language code is sent, e.g. "fr" for fr_FR, so region variants share
        // one result.
        val ticketInfoResult = repository.fetchTicketInformationConfiguration(
            productId,
            currentLocale.language
        )
        // A failed fetch yields no items instead of an error.
        val ticketInfoItems = if (ticketInfoResult is Result.Error) {
            emptyList<TicketsConfigurationItem>()
        } else {
            (ticketInfoResult as Result.Success).data
        }

        // Items that throw while mapping are logged and dropped; the rest keep their order.
        return ticketInfoItems.mapNotNull { item ->
            try {
                TicketInformation(
                    cardLabel = when (supportType) {
                        SupportType.ESE, SupportType.HCE, SupportType.SIM, SupportType.EXTERNAL_CARD -> item.label
                        // Remote eSE uses the plain label when no remote label is set.
                        SupportType.REMOTE_ESE -> item.remoteLabel ?: item.label
                    },
                    key = item.code,
                    value = when (supportType) {
                        SupportType.ESE, SupportType.HCE, SupportType.SIM -> item.description
                        // External cards keep the plain label but may have their own description.
                        SupportType.EXTERNAL_CARD -> item.externalCardDescription ?: item.description
                        SupportType.REMOTE_ESE -> item.remoteDescription ?: item.description
                    }
                )
            } catch (e: Exception) {
                // The item is logged with its class name; "Unknown" is used only if that name is
                // null.
                Logger.instance.logError(TicketsConfigurationItem::class.simpleName ?: "Unknown", item, Exception(e))
                null
            }
        }
    }
}
