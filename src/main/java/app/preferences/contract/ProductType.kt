package app.preferences.contract

/**
 * The purchase path a missing-information or photo screen was opened from, which picks its texts
 * and where it returns: a ticket purchase, or a dematerialised pass.
 */
enum class ProductType {
    PURCHASE,
    DEMAT_NA
}
