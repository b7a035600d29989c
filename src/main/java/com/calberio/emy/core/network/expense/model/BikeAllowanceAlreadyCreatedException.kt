/*
 * Carries no message or cause, so only its type tells callers what failed.
 */
package com.calberio.emy.core.network.expense.model

class BikeAllowanceAlreadyCreatedException : Exception()
