/*
 * Converts a TicketingFailure into a TicketingError using the enum constant names of its failure
 * and cause.
 */
@file:JvmName("TicketingErrorKt")

package com.`is`.android.billetique.nfc.models.errors

fun TicketingFailure.toError(): TicketingError = TicketingError(failure.name, cause.name)
