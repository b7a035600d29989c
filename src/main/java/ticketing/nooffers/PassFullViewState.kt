/*
 * String resource ids for a pass-full screen's title, description and optional info message.
 */
package ticketing.nooffers

data class PassFullViewState(
    val titleRes: Int,
    val descriptionRes: Int,
    val infoMessageRes: Int? = null,
)
