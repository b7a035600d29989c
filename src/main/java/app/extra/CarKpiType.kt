package app.extra

/**
 * Car equivalent shown under a history figure: what the same trips would have emitted or cost by
 * car.
 */
enum class CarKpiType {
    CAR_CO2,
    CAR_PRICE,
}
