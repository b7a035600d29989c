/*
 * Holds a single Boolean Compose semantics key, identified by its string name.
 */
package app.gesture

import androidx.compose.ui.semantics.SemanticsPropertyKey

object GestureExclusionKeys {
    val excludeFromGestureRecognition = SemanticsPropertyKey<Boolean>("ExcludeFromGestureRecognition")
}
