package communication

/**
 * The account whose notification channels a preference group holds. The server takes each group by
 * its name.
 */
enum class AccountType {
    MOBILITY_ACCOUNT,
    AFTERSALES,
}
