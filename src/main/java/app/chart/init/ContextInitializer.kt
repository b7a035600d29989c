/*
 * Contract for receiving an Android Context to bind before use.
 */
package app.chart.init

import android.content.Context

internal interface ContextInitializer {
    fun bindContext(context: Context)
}
