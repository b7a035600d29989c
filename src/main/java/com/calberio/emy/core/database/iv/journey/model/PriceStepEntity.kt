/*
 * Pairs origin and destination step info under one ticketInformationUid.
 */
package com.calberio.emy.core.database.iv.journey.model

data class PriceStepEntity(
    val uid: Long,
    val ticketInformationUid: Long,
    val origin: PriceStepInfoEntity,
    val destination: PriceStepInfoEntity
)
