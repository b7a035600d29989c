package documents

/**
 * Kind of Navigo Liberte document the app downloads and stores: a monthly bill, a proof of
 * payment, or a payment mean (SEPA mandate).
 */
enum class DocumentType {
    BILL,
    PROOF,
    PAYMENT_MEAN
}
