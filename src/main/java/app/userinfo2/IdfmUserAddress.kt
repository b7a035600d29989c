/*
 * Holds a postal address and renders it as multiline display text.
 */
package app.userinfo2

data class IdfmUserAddress(
    val street: String,
    val complement: String?,
    val complement2: String?,
    val complement3: String?,
    val city: String,
    val postalCode: String,
    val country: String
) {
    /**
     * Returns null for an empty list, so listOfNotNull in formatMultiline drops that line.
     */
    fun joinParts(parts: List<String>, separator: String = ", "): String? =
        parts
            .takeIf { it.isNotEmpty() }
            ?.joinToString(separator = separator)

    /**
     * Builds the lines street, comma-joined complements, "postalCode city" and country, separated
     * by newlines. The complements line is left out when there are none.
     */
    val formatMultiline
        get() =
            joinParts(
                parts = listOfNotNull(
                    street,
                    joinParts(listOfNotNull(complement, complement2, complement3)),
                    joinParts(
                        parts = listOfNotNull(postalCode, city),
                        separator = " "
                    ),
                    country
                ),
                separator = "\n"
            )
}
