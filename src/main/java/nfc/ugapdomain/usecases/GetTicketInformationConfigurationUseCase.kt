package nfc.ugapdomain.usecases

import logging.Logger2 as Logger
import app.mobility.support.SupportType
import app.offer.TicketInformation
import app.util.fetchFresh
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import java.util.Locale
import ticketing2.model.TicketInformationSection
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
        val config = repository.ticketsConfiguration.fetchFresh().getOrNull()
        // A null config or a productId not in the list give an empty list.
        if (config?.ids?.contains(productId) != true) {
            return emptyList()
        }

        // Only the locale's language code is sent, e.g. "fr" for fr_FR, so region variants share
        // one result.
        val ticketInfoResult = repository.getTicketInformationConfiguration(
            productId,
            currentLocale.language
        )
        // A failed fetch yields no items instead of an error.
        val ticketInfoItems = if (ticketInfoResult is Result.Error) {
            emptyList<TicketInformationSection>()
        } else {
            (ticketInfoResult as Result.Success).data
        }

        // Items that throw while mapping are logged and dropped; the rest keep their order.
        return ticketInfoItems.mapNotNull { item ->
            try {
                TicketInformation(
                    title = when (supportType) {
                        SupportType.ESE, SupportType.HCE, SupportType.SIM, SupportType.EXTERNAL_CARD -> item.title
                        // Remote eSE uses the plain title when no watch title is set.
                        SupportType.REMOTE_ESE -> item.titleWatch ?: item.title
                    },
                    iconUrl = item.iconUrl,
                    value = when (supportType) {
                        SupportType.ESE, SupportType.HCE, SupportType.SIM -> item.text
                        // External cards keep the plain title but may have their own text.
                        SupportType.EXTERNAL_CARD -> item.textRce ?: item.text
                        SupportType.REMOTE_ESE -> item.textWatch ?: item.text
                    }
                )
            } catch (e: Exception) {
                // The item is logged with its class name; "Unknown" is used only if that name is
                // null.
                Logger.instance.logError(TicketInformationSection::class.simpleName ?: "Unknown", item, Exception(e))
                null
            }
        }
    }
}
