package app.myspace2

import app.myspace3.MySpaceServiceItem
import ki1.c_2

/**
 * Defaults describe an idle state: not loading, no error, no services yet.
 */
internal data class ServicesState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val services: c_2<MySpaceServiceItem>? = null
)
