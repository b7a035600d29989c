package contract.nl

/**
 * How long the subscriber agrees to have the data of an NL contract kept. The name is the value
 * the mobility account service reads and writes.
 */
enum class ConsentDuration {
    SHORT,
    LONG,
}
