package travel.history

/**
 * Why a journey's price was reduced.
 */
enum class DiscountReason {
    ABATTU
}
