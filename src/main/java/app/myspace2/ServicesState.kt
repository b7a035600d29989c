/*
 * UI state for the services list: loading and error flags, with services null until a list is set.
 */
package app.myspace2

import app.myspace3.MySpaceServiceItem
import kotlinx.collections.immutable.ImmutableList

internal data class ServicesState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val services: ImmutableList<MySpaceServiceItem>? = null
)
