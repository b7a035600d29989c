package com.calberio.model.core.data.layouts

/**
 * The service a rocket card opens; [RocketItem.Card.name] is the entry's name.
 */
enum class RocketService {
    PROVIDER,
    BIKE,
    RIDEHAILING,
    BUS,
    CARSHARING,
    RIDESHARING,
    TALNOTOR,
    PARK,
    SHOP,
    SCOOTER,
    EXTERNAL_TICKETING,
    FLIGHT,
    TRAIN,
    CARRENTAL,
    TC
}
