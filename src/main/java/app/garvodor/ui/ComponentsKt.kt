/*
 * Compose building blocks for a pass presentation screen, plus the screen that arranges them. The
 * screen is a scrolling column: a full-width header image, the catch phrases, the cards, and then
 * a subscribe button and a learn-more button whose click handlers come from the caller. Each
 * public card wraps a private content function in a Surface or InfoCard, so a caller's modifier
 * reaches only the outer container. Nothing is shared between the functions; the only state is the
 * scroll position the screen remembers. All spacing comes from SpacingTokens values resolved
 * through resolveSpacing.
 */
package app.garvodor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.line3.TransportMode
import app.transport.ui.ModeLogo
import app.theme2.appTypography
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.TertiaryButton as LabelButton
import app.ui.button.PrimaryButton
import app.resources3.DrawableIds as ComponentDrawableIds
import design.compose.common.AppCard as InfoCard

/**
 * The arguments are renamed on the way in: value becomes the amount, note the unit and label the
 * title.
 */
@Composable
fun priceCard(
    modes: List<TransportMode>,
    label: String,
    value: String,
    note: String,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier, shape = MaterialTheme.shapes.medium) {
        priceCardContent(amount = value, unit = note, modes = modes, title = label)
    }
}

@Composable
private fun priceCardContent(amount: String, unit: String, modes: List<TransportMode>, title: String) {
    // From top to bottom: the logo row, the title, the amount and the unit, all inside one medium
    // padding.
    Column(
        modifier = Modifier
            .padding(SpacingTokens.spacingMd.resolveSpacing())
    ) {
        // Mode logos are hidden from accessibility services
        Row(
            modifier = Modifier
                .padding(bottom = SpacingTokens.spacingXs.resolveSpacing())
                .clearAndSetSemantics { },
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())
        ) {
            // One logo is drawn for each mode, in list order.
            for (mode in modes) {
                ModeLogo(mode)
            }
            // The spacer is 50dp in both directions, so the row is at least 50dp tall even when
            // modes is empty.
            Spacer(modifier = Modifier.size(50.dp))
        }
        Row {
            // With minLines = 2, a one-line title still takes two lines of height. The heading
            // semantics let screen readers jump to it.
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                minLines = 2,
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Only the amount gets the larger h5 style; the unit below uses the default text style.
        Text(text = amount, style = MaterialTheme.typography.h5)
        Text(text = unit)
    }
}

@Composable
fun transportAdvantage(text: String) {
    // The background comes before the padding, so the medium-shaped fill spans the full width and
    // covers the padding around the text.
    Text(
        text = text,
        modifier = Modifier
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
            .fillMaxWidth()
            .padding(SpacingTokens.spacingXs.resolveSpacing()),
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun transportModesCard() {
    Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colors.surface) {
        Column {

        }
    }
}

@Composable
fun catchPhrases() {
    // No container is emitted here, so the parent lays out these four children. Inside
    // nlPresentationScreen's spaced column, each one is separated by spacingXl.
    Text(
        text = stringResource(ResourceIds.catchPhraseTitle),
        fontWeight = FontWeight.Bold
    )
    Divider()
    Text(
        text = stringResource(ResourceIds.catchPhraseSubtitle),
        modifier = Modifier.padding(vertical = SpacingTokens.spacingXs.resolveSpacing()),
        style = MaterialTheme.appTypography.highlight
    )
    Text(
        text = stringResource(ResourceIds.catchPhraseText)
    )
}

@Composable
fun nlPresentationScreen(
    onClickSubscribe: () -> Unit,
    onClickLearnMore: () -> Unit,
) {
    // verticalScroll makes the whole screen scroll, and rememberScrollState keeps the position
    // across recompositions.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // HEADER
        Image(
            painter = painterResource(DrawableIds.header),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().offset(y = -1.dp),
            contentScale = ContentScale.FillWidth
        )
        // spacedBy puts spacingXl between each pair of children, and the same amount pads all four
        // sides.
        Column(
            modifier = Modifier.padding(SpacingTokens.spacingXl.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXl.resolveSpacing())
        ) {
            // MESSAGE CONTAINING CATCH PHRASES
            catchPhrases()
            // DETAIL PASS-RELATED INFORMATION
            transportModesCard()
            paymentAdvantagesCard()
            // Both information cards share one layout and differ only in their title and body
            // strings.
            passInformationCard(title = stringResource(ResourceIds.passInfoFirstTitle), body = stringResource(ResourceIds.passInfoFirstBody))
            passInformationCard(title = stringResource(ResourceIds.passInfoSecondTitle), body = stringResource(ResourceIds.passInfoSecondBody))

            // SUBSCRIBE / LEARN-MORE BUTTONS
            PrimaryButton(
                text = stringResource(ResourceIds.subscribe),
                modifier = Modifier.padding(top = SpacingTokens.spacingXl.resolveSpacing()),
                onClick = onClickSubscribe
            )
            LabelButton(text = stringResource(ResourceIds.learnMore), modifier = Modifier.fillMaxWidth(), onClick = onClickLearnMore)
        }
    }
}

@Composable
fun passInformationCard(title: String, body: String, modifier: Modifier = Modifier) {
    // fillMaxWidth is appended after the caller's modifier, so the card always tries to fill the
    // available width.
    InfoCard(modifier = modifier.fillMaxWidth()) {
        passInformationCardContent(title = title, body = body)
    }
}

@Composable
private fun passInformationCardContent(title: String, body: String) {
    Row {
        // Because padding follows size, the top inset sits inside the 50dp box: the drawn image
        // shrinks by spacingMd and moves down rather than growing the box.
        Image(
            painter = painterResource(ComponentDrawableIds.passInformation),
            contentDescription = null,
            modifier = Modifier.size(50.dp).padding(top = SpacingTokens.spacingMd.resolveSpacing())
        )
        // There is no start padding; the image to the left keeps the text away from the card's
        // edge.
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = SpacingTokens.spacingXl.resolveSpacing(),
                    end = SpacingTokens.spacingXl.resolveSpacing(),
                    bottom = SpacingTokens.spacingXl.resolveSpacing()
                )
        ) {
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                style = MaterialTheme.typography.h6
            )
            Text(text = body, style = MaterialTheme.typography.body2)
        }
    }
}

@Composable
fun paymentAdvantage(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied to the medium-shaped Surface, not to the row inside it.
    Surface(modifier = modifier, shape = MaterialTheme.shapes.medium) {
        paymentAdvantageContent(text = text)
    }
}

@Composable
private fun paymentAdvantageContent(text: String) {
    Row(
        modifier = Modifier.padding(SpacingTokens.spacingMd.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified turns off the default content-color tint, so the drawable keeps its
        // own colors.
        Icon(
            painter = painterResource(DrawableIds.paymentAdvantage),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // Unlike transportAdvantage, this text does not fill the width, so its background fits the
        // text plus its padding.
        Text(
            text = text,
            modifier = Modifier
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.medium)
                .padding(SpacingTokens.spacingXs.resolveSpacing())
        )
    }
}

@Composable
fun paymentAdvantagesCard() {
    Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colors.surface) {
        Column {

        }
    }
}
