/*
 * Wraps a failure tied to a validator sticker, keeping a nullable underlying cause.
 */
package com.calberio.emy.core.data.mticket.usage.validators

class MTicketValidatorStickerException(override val cause: Throwable?) : Exception()
