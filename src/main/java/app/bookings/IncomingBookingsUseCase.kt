/*
 * Builds the home screen's incoming-trips section as a flow that emits at most once. It checks
 * login, fetches bookings, and maps each booking to a card whose action opens that booking's
 * detail screen. It then emits a CardListSection, or null when no card was built. A booking that
 * fails to map is logged and skipped, so the other bookings still show.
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

class IncomingBookingsUseCase(
    private val repository: BookingRepository,
    private val tokenRepository: TokenDataSource
) : HomeSectionUseCase {
    override fun widgetType(): WidgetType = WidgetType.INCOMING_TRIPS

    // Emits the incoming bookings section, or null when there are no bookings to show.
    override fun invoke(scope: CoroutineScope): Flow<HomeSection?> = flow {
        val isLoggedIn = tokenRepository.isLoggedIn()
        if (!isLoggedIn) {
            Logger2.logError(RequireUserException("Incoming bookings needs user authentication which it currently doesn't have. Aborting."))
            // This ends the flow without emitting anything, which differs from the empty case
            // where null is emitted.
            return@flow
        }

        // getOrNull turns a failed fetch into null. That gives an empty list and then a null
        // section, and the fetch error itself is not logged here.
        val result = repository.fetchBookings()
        val bookingItems = result.getOrNull()?.mapNotNull { booking ->
            try {
                booking.toBookingItem(createNavigationAction(booking))
            } catch (e: Exception) {
                Logger2.logItemError(
                    Booking::class.simpleName ?: "Unknown",
                    booking,
                    Exception(e)
                )
                // Returning null makes mapNotNull drop this booking. For example, three bookings
                // with one failure give two cards.
                null
            }
        } ?: emptyList()

        // When the list is empty, takeIf yields null and that null is what gets emitted.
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
     * The lambda captures this booking, so the card navigates with whatever fragment is supplied
     * when it is triggered.
     */
    fun createNavigationAction(booking: Booking): (NavFragment) -> Unit {
        return { fragment ->
            openBookingDetail(booking, fragment)
        }
    }

    companion object {
        /**
         * Opens the detail screen by its class name. It passes an ItemContext.BookingItem with the
         * booking id and brand id under the "itemContext" key.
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
