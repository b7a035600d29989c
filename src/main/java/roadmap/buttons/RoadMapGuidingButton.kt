/*
 * Draws the guiding button as a material Button whose children's accessibility semantics are
 * replaced by a single node with a button role, a content description and a click label, all set
 * from string resources. The visible content comes from RoadMapGuidingButtonLambdas, and enabled
 * and onClick go straight to Button.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.layout.heightIn
import app.resources6.StringIds2
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.Role

@Composable
fun RoadMapGuidingButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Both strings are read during composition so they can key the remember below. The semantics
    // block is not composable, so stringResource cannot be called inside it.
    val openGuidingButtonContent = stringResource(StringIds2.openGuidingButtonContent)
    val openGuidingButtonEmptyContent = stringResource(StringIds2.openGuidingButtonEmptyContent)

    // The minimum height follows Button's default, and the maximum is unspecified, so the button
    // can grow taller.
    val buttonModifier = Modifier
        .heightIn(ButtonDefaults.MinHeight, Dp.Unspecified)
        .padding(
            bottom = resolveSpacing(SpacingTokens.spacingSm),
            end = resolveSpacing(SpacingTokens.spacingSm)
        )

    // Replaces the semantics of the button's children with a single description and click label
    val buttonSemantics: SemanticsPropertyReceiver.() -> Unit = remember(openGuidingButtonContent, openGuidingButtonEmptyContent) {
        {
            Role.Button.also { roleValue ->
                this.role = roleValue
            }
            this.contentDescription = openGuidingButtonContent
            this.onClick(label = openGuidingButtonEmptyContent, action = null)
        }
    }

    // The caller's modifier is appended after the height, padding and semantics set here.
    val finalModifier = buttonModifier.clearAndSetSemantics(buttonSemantics).then(modifier)

    val contentLambda: @Composable RowScope.() -> Unit = RoadMapGuidingButtonLambdas.buttonContentLambda

    Button(
        onClick = onClick,
        modifier = finalModifier,
        enabled = enabled,
        content = contentLambda
    )
}
