/*
 * Models a priced journey built from travel records, with a date range, optional zone bounds and
 * discount, tax and ceiling data. All is the plain value holder, while Incomplete wraps any
 * existing Journey, forwards every property to it and attaches incomplete-journey info.
 */
package app.journey6

import app.incompletejourneys.IncompleteJourneysInfo
import java.util.Date
import travel.history.DiscountReason
import travel.history.JourneyTaxReason
import travel.history.PricingMode
import travel.history.TravelRecord

interface Journey {
	val pricingMode: PricingMode
	/**
	 * Nullable, as are endDate, ceiling, tax reason and zone bounds, so a journey can lack them.
	 */
	val journeyCompletionType: JourneyCompletionType?
	val endDate: Date?
	val journeyType: JourneyType
	val priceInCent: Int
	val trips: List<TravelRecord>
	val ceilingAmount: Int?
	val discountReason: DiscountReason
	val zoneMax: Int?
	val beginDate: Date
	val ceilingReason: String?
	val journeyTaxReason: JourneyTaxReason?
	val zoneMin: Int?
	val id: String

	/**
	 * Equality compares both the wrapped journey and the attached info.
	 */
	data class Incomplete(
		val journey: Journey,
		val incompleteJourneysInfo: IncompleteJourneysInfo
	) : Journey by journey

	/**
	 * isGallero exists only on All and cannot be reached through a Journey reference.
	 */
	data class All(
		override val id: String,
		override val journeyCompletionType: JourneyCompletionType?,
		override val journeyType: JourneyType,
		override val pricingMode: PricingMode,
		override val discountReason: DiscountReason,
		override val journeyTaxReason: JourneyTaxReason?,
		override val ceilingAmount: Int?,
		override val ceilingReason: String?,
		override val priceInCent: Int,
		override val zoneMin: Int?,
		override val zoneMax: Int?,
		override val beginDate: Date,
		override val endDate: Date?,
		override val trips: List<TravelRecord>,
		val isGallero: Boolean
	) : Journey
}
