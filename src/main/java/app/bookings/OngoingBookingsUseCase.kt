/*
 * Builds the home screen's ongoing-trips section as a flow that emits at most once, following the
 * same steps as the incoming section. It requires login and loads items through fetchBrands,
 * treating each element as a Booking. Each mappable item becomes a card that opens its detail
 * screen. It emits a CardListSection, or null when nothing could be mapped.
 */
package app.bookings

import androidx.core.os.bundleOf
import app.token.TokenDataSource
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.data.commons.RequireUserException
import detail.ItemContext
import home.CardListSection
import home.HomeSection
import home.HomeSectionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger2
import app.placedetail.Booking
import navigation.navigateToFragment
import app.booking3.BookingRepository
import app.bottombar.NavFragment
import app.layout2.WidgetType

class OngoingBookingsUseCase(
    private val repository: BookingRepository,
    private val tokenRepository: TokenDataSource
) : HomeSectionUseCase {
    override fun widgetType(): WidgetType = WidgetType.ONGOING_TRIPS

    // Emits the ongoing bookings section, or null when there are no bookings to show.
    override fun invoke(scope: CoroutineScope): Flow<HomeSection?> = flow {
        val isLoggedIn = tokenRepository.isLoggedIn()
        if (!isLoggedIn) {
            Logger2.logError(RequireUserException("Ongoing bookings needs user authentication which it currently doesn't have. Aborting."))
            // With no login, the flow completes with no emission at all, not even null.
            return@flow
        }

        // If the result is a failure, getOrNull gives null, the elvis operator turns that into an
        // empty list, and the section emitted is null.
        val result = repository.fetchBrands()
        val bookingItems = result.getOrNull()?.mapNotNull { booking ->
            try {
                booking.toBookingItem(createNavigationAction(booking))
            } catch (e: Exception) {
                Logger2.logItemError(
                    Booking::class.simpleName ?: "Unknown",
                    booking,
                    Exception(e)
                )
                // This item is left out of the list, and the failure is logged along with the
                // Booking class name and the item.
                null
            }
        } ?: emptyList()

        // A null section is emitted only when every item failed or none were returned.
        emit(
            bookingItems
                .takeIf { it.isNotEmpty() }
                ?.let {
                    CardListSection(
                        bookingItems
                    )
                }
        )
    }

    /**
     * Each card gets its own closure bound to its booking, so a click always opens that booking.
     */
    private fun createNavigationAction(booking: Booking): (NavFragment) -> Unit {
        return { fragment ->
            openBookingDetail(booking, fragment)
        }
    }

    companion object {
        /**
         * Navigates by the detail fragment's class name. The bundle carries the booking id and its
         * brand id as an ItemContext.
         */
        private fun openBookingDetail(booking: Booking, fragment: NavFragment) {
            fragment.findNavController().navigateToFragment(
                "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
                bundleOf(
                    "itemContext" to ItemContext.BookingItem(booking.id, booking.brand.getId())
                )
            )
        }
    }
}
