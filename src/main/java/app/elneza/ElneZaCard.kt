/*
 * Renders a card made of optional sections: a title, an icon with an optional badge, a subtitle, a
 * description, custom content and up to two buttons. ElneZaCard wraps AppCard and passes every
 * argument unchanged to the private elneZaContent. elneZaContent stacks the sections top to bottom
 * in a Column and emits nothing for a section whose argument is null. The badge is drawn only
 * together with the main icon.
 */
package app.elneza

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import design.compose.common.AppCard

/**
 * Every parameter is optional, and both click callbacks default to no-ops. primaryEnabled applies
 * only to the primary button, and a card with no arguments still shows the padded, empty button
 * area.
 */
@Composable
fun ElneZaCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: Int? = null,
    secondaryIcon: Int? = null,
    subtitle: String? = null,
    description: String? = null,
    primaryButtonText: String? = null,
    primaryEnabled: Boolean = true,
    secondaryButtonText: String? = null,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    content: @Composable (() -> Unit)? = null,
) {
    // The caller's modifier comes first and the screen padding is appended after it, so callers
    // get that padding without adding it themselves.
    AppCard(
        modifier = modifier.padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
    ) {
        elneZaContent(
            title = title,
            icon = icon,
            subtitle = subtitle,
            description = description,
            content = content,
            secondaryIcon = secondaryIcon,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            primaryEnabled = primaryEnabled,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        )
    }
}

/**
 * Section order is fixed: title and divider, icon and badge, subtitle, description, custom
 * content, then buttons.
 */
@Composable
private fun elneZaContent(
    title: String?,
    icon: Int?,
    subtitle: String?,
    description: String?,
    content: @Composable (() -> Unit)?,
    secondaryIcon: Int?,
    primaryButtonText: String?,
    secondaryButtonText: String?,
    primaryEnabled: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Sections are spaced by spacingXs, and a null section emits nothing, so it leaves no gap.
    Column(
        modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingXs)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
        horizontalAlignment = Alignment.Start
    ) {
        // heading() marks the title as a heading for accessibility services.
        title?.let { titleText ->
            Text(
                text = titleText,
                modifier = Modifier
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingXs))
                    .semantics { heading() },
                style = MaterialTheme.typography.body1
            )
            // The divider belongs to the title, so it is shown only when a title is given.
            Divider()
        }

        // icon is a drawable resource id. secondaryIcon is read only inside this block, so it is
        // ignored when icon is null.
        icon?.let { iconRes ->
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .wrapContentSize()
            ) {
                // The 120dp image has a null contentDescription, so it is treated as decorative.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(120.dp)
                )

                // Small badge drawn over the top-end corner of the main icon
                secondaryIcon?.let { secondaryIconRes ->
                    Image(
                        painter = painterResource(id = secondaryIconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                top = 5.dp,
                                end = 5.dp,
                            )
                            .size(30.dp)
                    )
                }
            }
        }

        // The subtitle fills the width and is centred in h4 with medium weight.
        subtitle?.let { subtitleText ->
            Text(
                text = subtitleText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingXs)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4.copy(
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // The description uses the same width and centring as the subtitle, in body1.
        description?.let { descriptionText ->
            Text(
                text = descriptionText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingXs)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }

        // Custom content sits between the description and the buttons. It gets the column's
        // spacing but none of the horizontal padding the text sections add.
        content?.invoke()

        // This inner column is always emitted, so its top padding appears even when both button
        // texts are null.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingButtons)),
            modifier = Modifier
                .padding(top = resolveSpacing(SpacingTokens.spacingButtons))
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingXs)),
        ) {
            // The primary button is shown only when it has text, and its enabled state comes from
            // primaryEnabled.
            primaryButtonText?.let { text ->
                primaryButton(
                    text = text,
                    enabled = primaryEnabled,
                    onClick = onPrimaryClick
                )
            }

            // No enabled state is passed for the secondary button, so it cannot be disabled
            // through this card.
            secondaryButtonText?.let { text ->
                secondaryButton(
                    text = text,
                    onClick = onSecondaryClick
                )
            }
        }
    }
}
