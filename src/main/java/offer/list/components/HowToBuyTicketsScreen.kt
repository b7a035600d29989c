/*
 * Builds a scrollable help screen on buying tickets: a header row with title, subtitle and an icon
 * button, then two foldable sections and a help footer on a section-colored background. One
 * showNfc flag flows from HowToBuyTicketsScreen into both section titles and into
 * HowToBuyTicketsTitle and HowToBuyTicketsBody, switching each section string to its NFC variant
 * and, in the body, adding a button. The screen keeps no state beyond its scroll position; user
 * actions go out through the primary, secondary and tertiary callbacks.
 */
package offer.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.R
import app.ui.button.SecondaryButtonV2
import design.compose.common.AppColorRes
import design.compose.common.AppIconRes
import design.compose.common.FoldableSection
import design.compose.common.HtmlText
import offer.common.FooterNoOffersCard

/**
 * Shows the first section's content as HTML text, picking the NFC or plain string resource from
 * showNfc; start, top and end padding are set but no bottom padding.
 */
@Composable
internal fun HowToBuyTicketsTitle(showNfc: Boolean) {
    HtmlText(
        text = stringResource(
            if (showNfc) R.string.how_to_buy_first_section_body_nfc else R.string.how_to_buy_first_section_body
        ),
        modifier = Modifier.padding(
            start = resolveSpacing(SpacingTokens.medium),
            top = resolveSpacing(SpacingTokens.large),
            end = resolveSpacing(SpacingTokens.medium)
        ),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Start
    )
}

/**
 * Shows the second section's content. When showNfc is true it stacks an intro paragraph, a
 * secondary button wired to onTertiaryAction and an outro paragraph; when false it shows one
 * paragraph and no button, so onTertiaryAction can be reached only in the NFC variant.
 */
@Composable
internal fun HowToBuyTicketsBody(showNfc: Boolean, onTertiaryAction: () -> Unit) {
    if (showNfc) {
        // Padding sits on the column rather than on each child, so intro, button and outro share
        // one inset that matches the padding of the non-NFC paragraph.
        Column(
            Modifier.padding(
                start = resolveSpacing(SpacingTokens.medium),
                top = resolveSpacing(SpacingTokens.large),
                end = resolveSpacing(SpacingTokens.medium)
            )
        ) {
            HtmlText(
                text = stringResource(R.string.how_to_buy_second_section_intro_nfc),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Start
            )
            SecondaryButtonV2(
                text = stringResource(R.string.how_to_buy_second_section_link_nfc),
                onClick = onTertiaryAction
            )
            HtmlText(
                text = stringResource(R.string.how_to_buy_second_section_outro_nfc),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Start
            )
        }
    } else {
        HtmlText(
            text = stringResource(R.string.how_to_buy_second_section_body),
            modifier = Modifier.padding(
                start = resolveSpacing(SpacingTokens.medium),
                top = resolveSpacing(SpacingTokens.large),
                end = resolveSpacing(SpacingTokens.medium)
            ),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * onPrimaryAction goes to the header icon button, onSecondaryAction to the footer card and
 * onTertiaryAction to the NFC-only button. All default to no-ops and onLoaded may be null, so
 * callers can pass only showNfc. The effect is keyed on Unit, so onLoaded does not fire again when
 * showNfc or a callback changes on recomposition.
 */
@Composable
fun HowToBuyTicketsScreen(
    showNfc: Boolean,
    modifier: Modifier = Modifier,
    onLoaded: (() -> Unit)? = null,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onTertiaryAction: () -> Unit = {}
) {
    // Runs once when the screen enters the composition
    LaunchedEffect(Unit) { onLoaded?.invoke() }

    // The caller's modifier comes first, then scrolling, then padding, so the vertical padding
    // lies inside the scrolled content and scrolls with it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = resolveSpacing(SpacingTokens.medium)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = resolveSpacing(SpacingTokens.medium)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width the icon button does not take, keeping
            // the button at the row's end even with long titles.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.how_to_buy_tickets_title),
                    style = MaterialTheme.typography.h4
                )
                Text(
                    text = stringResource(R.string.how_to_buy_tickets_subtitle),
                    style = MaterialTheme.typography.body2
                )
            }

            // The icon's contentDescription is null, so the icon supplies no accessibility label
            // for this button.
            IconButton(
                onClick = onPrimaryAction,
                modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.small))
            ) {
                Icon(
                    painter = painterResource(R.drawable.group_178522),
                    contentDescription = null
                )
            }
        }

        // The two foldable sections and the help block share this background and inner padding;
        // spacedBy puts a medium gap between these three children.
        Column(
            modifier = Modifier
                .background(colorResource(AppColorRes.sectionBackground))
                .padding(resolveSpacing(SpacingTokens.medium)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium))
        ) {
            // Both sections use the same border and differ only in title, icon and content; this
            // title and HowToBuyTicketsTitle read the same showNfc, so heading and body always
            // switch together.
            FoldableSection(
                title = stringResource(
                    if (showNfc) R.string.how_to_buy_first_section_title_nfc else R.string.how_to_buy_first_section_title
                ),
                modifier = Modifier.border(1.dp, colorResource(R.color.section_border), MaterialTheme.shapes.small),
                iconRes = AppIconRes.firstSectionIcon
            ) {
                HowToBuyTicketsTitle(showNfc = showNfc)
            }

            FoldableSection(
                title = stringResource(
                    if (showNfc) R.string.how_to_buy_second_section_title_nfc else R.string.how_to_buy_second_section_title
                ),
                modifier = Modifier.border(1.dp, colorResource(R.color.section_border), MaterialTheme.shapes.small),
                iconRes = AppIconRes.secondSectionIcon
            ) {
                HowToBuyTicketsBody(
                    showNfc = showNfc,
                    onTertiaryAction = onTertiaryAction
                )
            }

            // Small spacing here groups the divider, help heading and footer card more tightly
            // than the outer column's medium gaps.
            Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small))
            ) {
                Divider()

                Text(
                    text = stringResource(R.string.how_to_buy_help_title),
                    modifier = Modifier.padding(
                        start = resolveSpacing(SpacingTokens.large),
                        top = resolveSpacing(SpacingTokens.large)
                    ),
                    style = MaterialTheme.typography.body1
                )

                // The footer card is the only place on this screen where onSecondaryAction is
                // called.
                FooterNoOffersCard(
                    title = stringResource(R.string.how_to_buy_footer_title),
                    subtitle = stringResource(R.string.how_to_buy_footer_subtitle),
                    buttonText = stringResource(R.string.how_to_buy_footer_button),
                    onClick = onSecondaryAction
                )
            }
        }
    }
}
