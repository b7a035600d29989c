package app.fare

import n00.c_2

/**
 * The items property is annotated with the name "values", not "items".
 */
data class PathInformation(
    @c_2("title") val title: String?,
    @c_2("values") val items: List<InformationItem>
) {

    data class InformationItem(
        @c_2("title") val title: String,
        @c_2("description") val description: String,
        @c_2("type") val type: String
    )
}
