package commerce.refund

/**
 * How long a refundable product is valid, from its validity dates: a single day, a span of up to a
 * week or a month, or a count of trips when the dates are missing or span longer.
 */
enum class ValidityRange {
    SINGLE_DATE,
    RANGE_WEEK,
    RANGE_MONTH,
    COUNT,
}
