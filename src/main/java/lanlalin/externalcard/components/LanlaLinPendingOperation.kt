/*
 * Draws a stateless card that tells the user an operation is pending and offers one button to deal
 * with it. A row puts a title with a short divider next to an image, and below it come a
 * description, a full-width divider and the button. The button's click goes straight to the
 * caller's callback, so all behaviour is owned by the caller. Spacing is taken from design tokens
 * throughout.
 */
package lanlalin.externalcard.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.ui.button.PrimaryButton as AppButton
import design.compose.common.AppCard

@Composable
fun LanlaLinPendingOperation(onClickPendingOperation: () -> Unit) {
    // The card is padded by the screen padding token on all sides, inside the full width.
    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                resolveSpacing(SpacingTokens.spacingScreenPadding)
            ), content = {

            Column {
                // Horizontal padding here lines the title up with the description's start padding
                // below.
                Row(
                    modifier = Modifier
                        .padding(horizontal = resolveSpacing(SpacingTokens.standard))
                ) {
                    // Weights 4f and 1f split the row's width four to one, so a 300dp row gives
                    // the text column 240dp and the image 60dp.
                    Column(
                        modifier = Modifier.weight(4f)
                    ) {
                        Text(
                            text = stringResource(ResourceIds2.pending_operation_title),
                            modifier = Modifier.padding(
                                top = resolveSpacing(SpacingTokens.standard)
                            ),
                            style = MaterialTheme.typography.h6
                        )
                        // The divider spans 70% of the text column's width, not of the whole card.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .padding(vertical = resolveSpacing(SpacingTokens.standard))
                        )
                    }
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        painterResource(DrawableIds.pending_operation_image),
                        contentDescription = null,
                        modifier = Modifier.weight(1f)
                    )
                }

                // Padded only at top and start, so the text runs to the card's right edge.
                Text(
                    text = stringResource(ResourceIds2.pending_operation_description),
                    modifier = Modifier.padding(
                        top = resolveSpacing(
                            SpacingTokens.standard
                        ),
                        start = resolveSpacing(
                            SpacingTokens.standard
                        )
                    ),
                    style = MaterialTheme.typography.body2
                )

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(resolveSpacing(SpacingTokens.standard))
                )

                // The callback is passed through unchanged and runs on every tap.
                AppButton(
                    text = stringResource(ResourceIds2.pending_operation_button),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = resolveSpacing(SpacingTokens.standard)),
                    onClick = onClickPendingOperation
                )

                // The spacer has no content, so its size comes only from the padding on all sides,
                // giving a bottom gap twice the bottomPadding token.
                Spacer(
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.bottomPadding))
                )
            }

        })
}
