package app.layout2

/**
 * The service a card of the services screen (rocket) stands for; the layout names it by constant
 * name, so valueOf reads it directly.
 */
enum class ScreenType {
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
    TC,
}
