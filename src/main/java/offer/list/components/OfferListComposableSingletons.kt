/*
 * Holds composable lambdas in an object so each one is created once and reused. They are a
 * placeholder item builder for a lazy list and three previews that render OfferListScreen in a
 * loaded, an error and a loading CheckoutState.
 */
package offer.list.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.offer.TalveLix
import app.offer.OfferCounter
import app.offer.Zone
import ticket.items.PasseContractQuantityItem
import design.compose.common.AppCard
import java.math.BigDecimal
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import resources.R
import app.checkout.CheckoutState
import app.checkout.Offer

internal object OfferListComposableSingletons {
    /**
     * Each placeholder card shows one of three variants chosen by index modulo 3, so index 0 gives
     * 0, 4 gives 1 and 5 gives 2, repeating down the list.
     */
    val itemsLambda: @Composable LazyItemScope.(Int) -> Unit = { index ->
        AppCard {
            OfferCardPlaceholder(index % 3)
        }
    }

    /**
     * The loaded preview mixes one OfferUnit and one OfferPass with a single zone, an empty second
     * list, and two contract tariffs whose quantity is null.
     */
    val offerCardsPreview: @Composable () -> Unit = {
        OfferListScreen(
            state = CheckoutState.LoadedState.DataWithUserContracts(
                persistentListOf(
                    Offer.OfferUnit(
                        123, 123, "Paris Visit 2",
                        "ABCDED djjdjdoeodejed",
                        null, OfferCounter(20, 1, 1), 2, BigDecimal(12)
                    ),
                    Offer.OfferPass(
                        1234, 1234, "Paris Visit",
                        "ABCDED djjdjdoeodejed", null, Date(), Date(),
                        listOf(
                            Zone(
                                BigDecimal(1000), BigDecimal.ONE,
                                "zoneId", "Zone 1",
                            )
                        ),
                    )
                ),
                persistentListOf(),
                persistentListOf(
                    PasseContractQuantityItem(contractTariff = 1, quantity = null),
                    PasseContractQuantityItem(contractTariff = 2, quantity = null),
                ),
                false,
            ),
        )
    }

    /**
     * Renders the error state with the offer_list_error string resource.
     */
    val iconPreview: @Composable () -> Unit = {
        OfferListScreen(
            state = CheckoutState.Error(R.string.offer_list_error)
        )
    }

    /**
     * Renders the loading state for TalveLix.UNITARY.
     */
    val unitaryPreview: @Composable () -> Unit = {
        OfferListScreen(
            state = CheckoutState.Loading(TalveLix.UNITARY)
        )
    }
}
