package app.myspace3

/**
 * Flat entry for one service; type records which source list it came from.
 */
data class MySpaceServiceItem(
    val id: String,
    val type: MySpaceServiceType,
    val name: String,
    val logoUrl: String
)
