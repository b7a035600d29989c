/*
 * Reports a failed validation together with its ValidationReason and an optional underlying cause.
 */
package com.calberio.emy.core.data.mticket.usage.validators

import validation.ValidationReason

data class ValidationFailedWithReason(
    val reason: ValidationReason,
    override val cause: Throwable?,
) : Exception()
