/*
 * Holds one booking for display: its operator brand, when it runs, its vehicle, status, places,
 * price and payment details, and the actions a user can take on it. The nested types hold the trip
 * status, a collector value, the payment summary and the booked vehicle.
 */
package com.calberio.model.maas.data.booking

import app.action.Action
import app.vehicle.GearboxType
import app.vehicle.MoneyValue
import com.calberio.model.core.data.network.AppNetwork
import java.util.Date
import maps.LatLng2

/**
 * A MaaS booking as the app shows it, mapped from the server's BookingResponse (toBooking).
 */
data class Booking(
    val endDate: Date?,
    val id: String,
    val reference: String?,
    val mode: String,
    val brand: AppNetwork.Operator,
    val startDate: Date,
    val bookingRequestID: String?,
    val vehicle: Vehicle?,
    val status: Status,
    val tripStatus: TripStatus?,
    val actions: List<Action>,
    val startLabel: String?,
    val endLabel: String?,
    val destination: LatLng2?,
    val from: LatLng2?,
    val price: MoneyValue?,
    val passengers: Int?,
    val shapes: List<String>,
    val paymentProfile: String?,
    val sourceOfPayment: String?,
    val startStationId: String?,
    val collectedBy: CollectedBy?,
    val paymentSummary: PaymentSummary?,
) {

    /** The server's booking statuses; the names are sent and read as they stand. */
    enum class Status { REQUESTED, CONFIRMED, ONGOING, PAUSED, PAST, CANCELED }

    /**
     * This is nullable on the booking, so a booking may carry no trip status at all.
     */
    enum class TripStatus { ARRIVED, STARTED, ENDED }

    enum class CollectedBy { OPERATOR, NETWORK }

    data class PaymentSummary(val sourceTypes: List<String>, val total: Int, val currency: String)

    /**
     * Every field is nullable, so a vehicle can be only partly known, and the booking's vehicle
     * itself can also be null.
     */
    data class Vehicle(
        val category: String?,
        val engineType: String?,
        val brand: String?,
        val photo: String?,
        val id: String?,
        val name: String?,
        val model: String?,
        val description: String?,
        val plate: String?,
        val location: LatLng2?,
        val seats: Int?,
        val gearboxType: GearboxType?,
        val childSeat: Boolean?,
        val utility: Boolean?,
        val type: String?,
    )
}
