package app.billetique.alert

/**
 * How serious a line's disruption is, as the back end names it in a disruption's "criticity"
 * (the levels that app.disruption2.DisruptionIcons ranks), from the least to the most serious.
 */
enum class DisruptionCriticity {
    LOW,
    MEDIUM,
    HIGH,
}
