/*
 * Shows an informational message made of an optional header, an icon beside a body text, an
 * optional custom slot under the text, and up to two stacked action buttons. The body is normally
 * parsed as HTML and rendered with bold spans styled by the given style, or shown as plain text
 * when that is turned off. Each button appears only when its label is non-null. The preview
 * renders a two-paragraph HTML body with both buttons.
 */
package com.calberio.design.idfm.compose.components.message

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.AnnotatedStringStyles
import com.calberio.design.compose.util.BoldSpanStyle
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.toAnnotatedString
import com.calberio.design.idfm.compose.R
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton

/**
 * The body is parsed as HTML by default, and each button label doubles as the switch that shows
 * its button.
 */
@Composable
fun IdfmMessageView(
    body: String,
    modifier: Modifier = Modifier,
    boldSpanStyle: BoldSpanStyle = AnnotatedStringStyles.boldSpanStyle(),
    @DrawableRes infoIconRes: Int = R.drawable.ticketing_info_mask,
    primaryActionRes: String? = null,
    primaryOnClick: () -> Unit = {},
    secondaryActionRes: String? = null,
    secondaryOnClick: () -> Unit = {},
    linkyAction: @Composable() (() -> Unit)? = null,
    headerContent: @Composable() (() -> Unit)? = null,
    toAnnotatedString: Boolean = true
) {
    // Centered horizontal alignment applies to the header and buttons; the icon and text row fills
    // the width itself.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {
        headerContent?.invoke()
        Row(modifier = Modifier.fillMaxWidth()) {
            // The icon column is a fixed 50dp wide, and a null content description keeps the
            // decorative icon out of accessibility output.
            Image(
                painter = painterResource(id = infoIconRes),
                contentDescription = null,
                modifier = Modifier
                    .width(50.dp)
                    .padding(top = MaterialTheme.spacings.small)
            )
            // Weight 1f gives the text column all width left after the 50dp icon, so long bodies
            // wrap instead of pushing the row wider.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // The HTML body is parsed once per body and style.
                val annotatedString = remember(body, boldSpanStyle) {
                    // Compact mode separates block elements with a single line break, so the
                    // preview's two paragraphs render as two lines with no blank line between
                    // them.
                    HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString(
                        boldSpanStyle
                    )
                }
                // When false, the raw body string is shown with any tags as literal characters,
                // although the parsed version above is still computed.
                if (toAnnotatedString) {
                    Text(
                        text = annotatedString,
                        modifier = Modifier
                            .padding(top = MaterialTheme.spacings.medium)
                            .padding(end = MaterialTheme.spacings.medium)
                    )
                } else {
                    Text(
                        text = body,
                        modifier = Modifier
                            .padding(top = MaterialTheme.spacings.medium)
                            .padding(end = MaterialTheme.spacings.medium)
                    )
                }
                // The custom slot sits directly under the body text and follows the column's start
                // alignment.
                linkyAction?.invoke()
            }
        }
        // A medium gap separates the primary button from the message row.
        primaryActionRes?.let {
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))
            IdfmPrimaryButton(
                text = primaryActionRes,
                modifier = Modifier.padding(horizontal = MaterialTheme.spacings.medium),
                onClick = primaryOnClick,
            )
        }
        // The secondary button gets only a small gap, so it stays visually grouped with the
        // primary button when both are present.
        secondaryActionRes?.let {
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.small))
            IdfmSecondaryButton(
                text = secondaryActionRes,
                modifier = Modifier.padding(horizontal = MaterialTheme.spacings.medium),
                onClick = secondaryOnClick,
            )
        }
    }
}

/**
 * Both click handlers keep their empty defaults, so tapping the buttons in the preview does
 * nothing.
 */
@Composable
fun IdfmCardInfoPreview() {
    PreviewInstantTheme {
        IdfmMessageView(
            body =
            "<p>Les titres qui n'ont pas été validés avant le départ se verront appliqués une majoration de 50%.</p><p>Veuillez valider votre titre sur le quai et faire contrôler votre voyage.</p>",
            primaryActionRes = "Demande de remboursement",
            secondaryActionRes = "Billettique"
        )
    }
}
