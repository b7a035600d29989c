package transport

/** The rail products a line search can be narrowed to (sent as their product codes). */
enum class RailProductType {
    RER,
    TRANSILIEN,
    TRAM_EXPRESS,
}
