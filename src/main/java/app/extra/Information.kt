package app.extra

/**
 * Informational section with a title and its items.
 */

public data class Information(
    val title: String?,
    val items: List<InformationItem>,
) {
    /**
     * One entry of an Information section; its type may be null.
     */
    public data class InformationItem(
        val title: String,
        val description: String,
        val type: String?,
    )
}
