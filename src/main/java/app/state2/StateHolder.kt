/*
 * Declares a ValueSource of T that also exposes its value as a ValueFlow of the same type.
 */
package app.state2

import v2.ValueFlow
import v2.ValueSource

interface StateHolder <T> : ValueSource<T> {
    val state: ValueFlow<T>
}
