/*
 * Shows a Material alert dialog with three parts: a title row with an icon, a message parsed from
 * HTML, and one or two stacked buttons. InformationPopup builds the dialog and passes the
 * callbacks down to PopupActions, while PopupTitle and PopupBody fill the title and text slots.
 * Each button runs its own action first and then calls closePopup. A dismiss request, such as back
 * or an outside tap, calls closePopup alone, so the caller owns the visibility state and must hide
 * the dialog in closePopup.
 */
package app.preferences.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.text.HtmlCompat
import buttons.PrimaryButton
import buttons.SecondaryButton
import dimens.Spacing
import dimens.resolveDp
import html.toAnnotatedString
import icons.Drawables
import labels.Strings

/**
 * The defaults are an information icon, a confirm label, a no-op primary action and no secondary
 * button. The message is parsed as HTML, so literal angle brackets or ampersands in it must be
 * escaped.
 */
@Composable
fun InformationPopup(
    title: String,
    message: String,
    closePopup: () -> Unit,
    iconRes: Int = Drawables.information,
    buttonTextRes: Int = Strings.confirm,
    primaryAction: () -> Unit = { },
    secondaryTextRes: Int? = null,
    secondaryAction: () -> Unit = { },
) {
    // Setting usePlatformDefaultWidth to false drops the platform's fixed dialog width. The width
    // then comes from fillMaxWidth minus the outer horizontal padding.
    AlertDialog(
        onDismissRequest = closePopup,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = resolveDp(Spacing.outer)),
        title = {
            PopupTitle(iconRes = iconRes, title = title)
        },
        text = {
            PopupBody(message)
        },
        buttons = {
            PopupActions(
                buttonTextRes = buttonTextRes,
                closePopup = closePopup,
                primaryAction = primaryAction,
                secondaryTextRes = secondaryTextRes,
                secondaryAction = secondaryAction,
            )
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * The buttons are stacked with the primary one first. Each has inner padding on start, end and
 * bottom only, so the gap between them is the upper button's bottom padding.
 */
@Composable
private fun PopupActions(
    buttonTextRes: Int,
    closePopup: () -> Unit,
    primaryAction: () -> Unit,
    secondaryTextRes: Int?,
    secondaryAction: () -> Unit,
) {
    Column {
        // primaryAction runs before closePopup, so whatever it sets is already in place when the
        // caller hides the dialog.
        PrimaryButton(
            text = stringResource(buttonTextRes),
            modifier = Modifier.padding(
                start = resolveDp(Spacing.inner),
                end = resolveDp(Spacing.inner),
                bottom = resolveDp(Spacing.inner),
            ),
            onClick = {
                primaryAction()
                closePopup()
            },
        )
        // When secondaryTextRes is null, no secondary button is composed and secondaryAction is
        // never called.
        secondaryTextRes?.let {
            SecondaryButton(
                text = stringResource(it),
                modifier = Modifier.padding(
                    start = resolveDp(Spacing.inner),
                    end = resolveDp(Spacing.inner),
                    bottom = resolveDp(Spacing.inner),
                ),
                onClick = {
                    secondaryAction()
                    closePopup()
                },
            )
        }
    }
}

@Composable
private fun PopupTitle(
    iconRes: Int,
    title: String,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(top = resolveDp(Spacing.outer)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative beside the title.
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
            // The start padding separates the title from the 24dp icon. Unlike the message, the
            // title is plain text and is not parsed as HTML.
            Text(
                text = title,
                modifier = Modifier.padding(start = resolveDp(Spacing.inner)),
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

@Composable
private fun PopupBody(
    message: String,
) {
    // Show the message at full opacity instead of the dialog's reduced text alpha.
    CompositionLocalProvider(LocalContentAlpha provides 1f) {
        HtmlMessage(message)
    }
}

@Composable
private fun HtmlMessage(
    message: String,
) {
    // FROM_HTML_MODE_COMPACT separates block elements with single line breaks. fromHtml returns a
    // Spanned, which toAnnotatedString turns into the AnnotatedString that Text accepts.
    Text(
        text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT).toAnnotatedString(),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.body1,
    )
}
