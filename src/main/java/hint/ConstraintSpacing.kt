/*
 * Builds spacing for a ConstraintLayout by running a ViewBuilder block with a default spacing
 * Rect.
 */
package hint

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout

internal inline fun ConstraintLayout.applySpacing(defaultSpacing: Rect, builder: ViewBuilder.() -> Unit) {
    val spacingBuilder = ViewBuilder(this, defaultSpacing)
    spacingBuilder.builder()
    // Runs after the caller's block, so it sees every change the block made.
    spacingBuilder.resetConstraints()
}
