/*
 * Signals that a ticket has expired; it carries no message or cause.
 */
package com.calberio.emy.core.data.mticket.usage.statusresolvers

class TicketExpiredException : Exception()
