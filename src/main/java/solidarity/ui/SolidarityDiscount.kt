package solidarity.ui

/**
 * The solidarity fare level written on the card: 50 % or 75 % off, or free travel. Each level has
 * its own guide screen.
 */
enum class SolidarityDiscount {
    FIFTY,
    SEVENTY_FIVE,
    FREE,
}
