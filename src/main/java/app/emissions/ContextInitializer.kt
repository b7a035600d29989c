/*
 * Declares a setup step that callers invoke as a function on a Context.
 */
package app.emissions

import android.content.Context

interface ContextInitializer {
    operator fun invoke(context: Context)
}
