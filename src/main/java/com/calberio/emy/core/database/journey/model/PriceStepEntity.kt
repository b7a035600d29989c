/*
 * Pairs an origin and a destination under one ticketInformationUid.
 */
package com.calberio.emy.core.database.journey.model

data class PriceStepEntity(
    val uid: Long = 0,

    val ticketInformationUid: Long,

    val origin: PriceStepInfoEntity,

    val destination: PriceStepInfoEntity,
)
