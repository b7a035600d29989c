/*
 * Reads a fragment argument as a Line for a lazily delegated property: invoke casts the held
 * object to Fragment, takes its arguments bundle and looks the value up by key.
 */
package app.history

import androidx.fragment.app.Fragment
import app.crowdsourcing.Line
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

internal class ArgumentValueLookup(
    private val fragment: Any?,
    private val argName: String?,
    private val property: KProperty<*>
) : () -> Line {
    override fun invoke(): Line {
        // Missing arguments are only tolerated for a nullable argument type
        val args = if (typeOf<Line>().isMarkedNullable) {
            (fragment as Fragment).arguments
        } else {
            checkNotNull((fragment as Fragment).arguments) {
                "No arguments given to the fragment"
            }
        }
        // The key falls back to the property name when argName is null, so a property named line
        // reads the "line" entry; a missing entry gives null, and the cast to Line then throws.
        return args?.get(argName ?: property.name) as Line
    }
}
