package app.menu

/**
 * The kind of payment means a menu entry opens, as app.model2.toMeanType maps it.
 */
enum class MeanType {
    PAYMENT_MEAN,
    CONTRACT,
    INVOICE,
    OTHER,
}
