/*
 * Gives each command type a timeout value, with a fallback for commands not listed.
 */
package com.`is`.android.billetique.nfc.dal.models

import com.`is`.android.billetique.nfc.models.status.CommandType

private val timeOutMap = mapOf(
    CommandType.SETUP to 250,
    CommandType.OFFERS to 30,
    CommandType.DUMP to 15,
    CommandType.STATUS to 30,
    CommandType.INITIALIZE to 180,
    CommandType.READ_EXTERNAL_CARD to 15,
    CommandType.READ_UICC_CARD to 15,
    CommandType.LOAD_CONTRACTS to 15,
    CommandType.WRITE_OFFER to 30,
    CommandType.REFUND to 30,
    CommandType.CONFIG to 15,
    CommandType.REFUNDABLE_PRODUCTS to 30,
    CommandType.PENDING to 30,
    CommandType.SYNC_HCE to 30,
    CommandType.SET_NOTIFICATION_LISTENER to 600
)

/**
 * Returns the same map that timeout reads from.
 */
fun getTimeOutMap() = timeOutMap

/**
 * A listed command gets its mapped value, so SETUP gives 250. Any command missing from the map
 * gets 10.
 */
fun CommandType.timeout() = timeOutMap[this] ?: 10
