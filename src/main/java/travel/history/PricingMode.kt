package travel.history

/**
 * Pricing mode of a travel record.
 */
enum class PricingMode {
    METRO,
    RER_TRAIN,
    BUS_TRAM,
    BUS_TRAM_LONGUE_DISTANCE,
    ORLY_BUS,
    ROISSY_BUS,
    FINUCULAIRE_MONTMARTE,
    UNDEFINED_INCOMPLET
}
