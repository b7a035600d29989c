package utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * Content colour readable on [background]: black on light colours, white on dark ones.
 */
fun getTextColorFromColor(background: Color): Color =
    if (background.luminance() > 0.5f) Color.Black else Color.White

/**
 * Reads a text button as one button named by [text], whether or not it opens an external link.
 */
fun Modifier.setButtonAccessibilityAsLink(text: String, isExternalLink: Boolean = false): Modifier =
    semantics(mergeDescendants = true) {
        role = Role.Button
        contentDescription = text
    }
