/*
 * Timeline price item bundling journey fare information, two nullable pricings and an Int journey
 * type, compared by value.
 */
package taldenix

import adapter.TimelinePriceItem
import app.fare.Pricing
import app.journey5.JourneyFareInformation

data class TaldeNixAdapterItem(
    val fareInformations: List<JourneyFareInformation>,
    val ticketPricing: Pricing?,
    val nlPlusPricing: Pricing?,
    val journeyType: Int,
) : TimelinePriceItem
