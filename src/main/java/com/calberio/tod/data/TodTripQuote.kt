/*
 * Represents a trip quote for a requested time: a BaseQuote holds a real offer with pickup and
 * drop-off times, locations and walk durations, while an EmptyQuote holds only the requested time
 * and provider.
 */
package com.calberio.tod.data

import java.util.Date

sealed class TodTripQuote {
    abstract val requestedTime: Date
    abstract val provider: String?
    abstract val isShown: Boolean
    abstract val isSelected: Boolean

    /**
     * Two EmptyQuotes with the same requested time get the same key.
     */
    val uiKey: String
        get() = when (this) {
            is BaseQuote -> quoteId
            is EmptyQuote -> requestedTime.toString()
        }

    data class BaseQuote(
        override val requestedTime: Date,
        override val provider: String?,
        override val isShown: Boolean,
        override val isSelected: Boolean = false,
        val searchId: String,
        val quoteId: String,
        val pickup: Date,
        val dropOff: Date,
        val walkBefore: Long,
        val walkAfter: Long,
        val pickupLocation: String,
        val dropOffLocation: String,
    ) : TodTripQuote()

    data class EmptyQuote(
        override val requestedTime: Date,
        override val provider: String?,
        override val isShown: Boolean = false,
        override val isSelected: Boolean = false
    ) : TodTripQuote()
}
