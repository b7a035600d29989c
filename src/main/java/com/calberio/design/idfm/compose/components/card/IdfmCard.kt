/*
 * Card composables that build on AppCard, plus previews for them. IdfmCardInfo hands its text,
 * icon, header slot and two optional actions to IdfmMessageView inside a card that gathers its
 * children for accessibility. IdfmAlertCard lays out an optional icon, title, HTML message and
 * buttons in a centred column. Both cards take plain strings, despite the Res suffixes, and leave
 * what a button press does to the caller's lambdas.
 */
package com.calberio.design.idfm.compose.components.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.AnnotatedStringStyles
import com.calberio.design.compose.util.BoldSpanStyle
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.toAnnotatedString
import com.calberio.design.idfm.compose.R
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton
import com.calberio.design.idfm.compose.components.message.IdfmMessageView

/**
 * Forwards every argument to IdfmMessageView: positiveBlock goes to primaryOnClick and
 * negativeBlock to secondaryOnClick. Its parameter order puts negativeBlock before positiveBlock,
 * the reverse of IdfmAlertCard, so positional lambdas would swap the handlers. Named arguments
 * avoid that. The bottom padding of spacings.large sits inside the card, below the message.
 */
@Composable
fun IdfmCardInfo(
    body: String,
    modifier: Modifier = Modifier,
    boldSpanStyle: BoldSpanStyle = AnnotatedStringStyles.boldSpanStyle(),
    toAnnotatedString: Boolean = true,
    @DrawableRes infoIconRes: Int = R.drawable.ticketing_info_mask,
    primaryActionRes: String? = null,
    secondaryActionRes: String? = null,
    negativeBlock: () -> Unit = {},
    positiveBlock: () -> Unit = {},
    headerContent: (@Composable () -> Unit)? = null,
) {
    AppCard(modifier.semantics(mergeDescendants = true) { }) { // TODO remove this hack. Usage of a semantics modifier with mergeDescendants property to make all the card focusable by talk back
        IdfmMessageView(
            body = body,
            modifier = Modifier.padding(bottom = MaterialTheme.spacings.large),
            boldSpanStyle = boldSpanStyle,
            infoIconRes = infoIconRes,
            primaryActionRes = primaryActionRes,
            primaryOnClick = positiveBlock,
            secondaryActionRes = secondaryActionRes,
            secondaryOnClick = negativeBlock,
            headerContent = headerContent,
            toAnnotatedString = toAnnotatedString,
        )
    }
}

/**
 * Each element is drawn only when its argument is non-null, so a null leaves out both the element
 * and its spacedBy gap. The actions Column is emitted even when both action strings are null.
 */
@Composable
fun IdfmAlertCard(
    iconRes: Int?,
    titleRes: String?,
    messageRes: String?,
    modifier: Modifier = Modifier,
    primaryActionRes: String? = null,
    secondaryActionRes: String? = null,
    positiveBlock: () -> Unit = {},
    negativeBlock: () -> Unit = {},
) {
    AppCard(
        modifier = modifier.wrapContentHeight(),
    ) {
        // Spacings.medium serves both as the inner padding and as the gap between icon, title,
        // message and the actions block. All of them are centred horizontally.
        Column(
            modifier = Modifier
                .padding(MaterialTheme.spacings.medium)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Icon
            iconRes?.let {
                // The height is fixed at 75dp and the width is at least 75dp. The null
                // contentDescription makes screen readers skip the icon, so the title and message
                // have to carry the meaning.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            vertical = MaterialTheme.spacings.small,
                        )
                        .height(75.dp)
                        .widthIn(min = 75.dp),
                )
            }
            // Title
            titleRes?.let {
                // The title is shown as given, with no HTML parsing, unlike the message below.
                Text(
                    text = titleRes,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6.copy(
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.03.em,
                        lineHeight = 22.sp,
                    ),
                )
            }

            // Message
            messageRes?.let {
                // HtmlCompat parses tags such as the preview's <br/> into a Spanned, and
                // toAnnotatedString turns it into text Compose can draw. Compact mode separates
                // block elements with a single line break.
                Text(
                    text = HtmlCompat
                        .fromHtml(messageRes, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        .toAnnotatedString(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        letterSpacing = 0.03.em,
                    ),
                )
            }

            // Actions
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
                horizontalAlignment = Alignment.Start,
            ) {
                // Btn positive
                primaryActionRes?.let {
                    // Only the primary button triggers positiveBlock. Start alignment lines the
                    // buttons up on the left edge of this inner column, and the outer column
                    // centres the inner one.
                    IdfmPrimaryButton(
                        text = primaryActionRes,
                        onClick = positiveBlock,
                    )
                }
                // Btn negative
                secondaryActionRes?.let {
                    // Only the secondary button triggers negativeBlock. It is placed below the
                    // primary one with spacings.small between them.
                    IdfmSecondaryButton(
                        text = secondaryActionRes,
                        onClick = negativeBlock,
                    )
                }
            }
        }
    }
}

/**
 * Renders IdfmCardInfo inside PreviewInstantTheme with only a body, so every other argument keeps
 * its default.
 */
@Composable
@Preview
fun IdfmCardInfoPreview() {
    PreviewInstantTheme {
        IdfmCardInfo(
            body = "**En voiture Seine-et-Marne, ces titres ne permettent de voyager que dans la zone dans laquelle vous avez acheté vos titres.",
        )
    }
}

/**
 * Supplies an icon, a title and an HTML message but no actions, so this preview draws no buttons.
 */
@Composable
@Preview
fun IdfmAlertCardPreview() {
    PreviewInstantTheme {
        IdfmAlertCard(
            iconRes = R.drawable.ticketing_error_mask_24dp,
            titleRes = "Une erreur est survenue",
            messageRes = "Le billet Salon du HÃ©ron est actuellement indisponible.<br/>Nous nous excusons de la gÃªne occasionnÃ©e.",
        )
    }
}

/**
 * Renders a bare AppCard with one Text and, unlike the other previews, no PreviewInstantTheme
 * wrapper.
 */
@Composable
@Preview
private fun IdfmCardPreview() {
    AppCard {
        Text(
            text = "**MO2**\nRue du Paon Royal â†’ Maison de MÃ¨re Courage",
        )
    }
}
