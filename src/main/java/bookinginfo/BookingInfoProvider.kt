package bookinginfo

import android.content.Context
import app.placedetail.ItemDetailInfo

/**
 * The detail of one MaaS booking as an item detail (IdfmGetBookingUseCase reads it from the booking
 * store). Written for the build: the first commit names this interface (di15, IdfmGetBookingUseCase)
 * but holds no declaration; its one member is the one IdfmGetBookingUseCase overrides.
 */
interface BookingInfoProvider {
    suspend fun getBookingInfo(context: Context, bookingId: String, brandId: String): ItemDetailInfo?
}
