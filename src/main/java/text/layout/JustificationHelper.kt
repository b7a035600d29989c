/*
 * Forwards a justification mode to a StaticLayout.Builder; the shown caller checks for API 26
 * first.
 */
package text.layout

import android.text.StaticLayout

internal object JustificationHelper {

    fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
