package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics

/**
 * Marks a component as disabled when [isDisabled]: it is drawn faded and reported as disabled to
 * accessibility services. [tag] names the component (its test tag).
 */
fun Modifier.disabledState(tag: String, isDisabled: Boolean): Modifier =
    testTag(tag).then(
        if (isDisabled) Modifier.alpha(0.38f).semantics { disabled() } else Modifier
    )
