/*
 * Shows a dialog whose surface holds one centred column: the icon, the title, the body text, then
 * a primary button above a secondary one. Every text is looked up with stringResource, so callers
 * pass resource ids, never strings. title is read second on screen but is the last parameter. It
 * follows the defaulted modifier, so a call that leaves modifier out has to pass title by name.
 */
package app.design.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton

/**
 * A dialog with an icon, a title, a text and two stacked buttons, all from resources. Dismissing
 * it (back, or a tap outside) runs [onclickNegative], as the negative button does.
 */
@Composable
fun twoButtonsDialogWithTextRes(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    @StringRes textPositivButton: Int,
    onclickPositive: () -> Unit,
    @StringRes textNegativButton: Int,
    onclickNegative: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes title: Int,
) {
    Dialog(onDismissRequest = onclickNegative) {
        Surface(shape = MaterialTheme.shapes.medium) {
            // The caller's modifier lands on the column inside the surface, not on the dialog
            // window. Its children are inset by the large spacing token and separated by the
            // medium one.
            Column(
                modifier = modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
            ) {
                // The icon is decorative and screen readers skip it; its meaning is carried by the
                // title and text below.
                Image(painter = painterResource(icon), contentDescription = null)
                Text(text = stringResource(title), style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
                Text(text = stringResource(text), textAlign = TextAlign.Center)
                // Both buttons sit in the same column, so they stack, with the positive action on
                // top.
                PrimaryButton(text = stringResource(textPositivButton), onClick = onclickPositive)
                SecondaryButton(text = stringResource(textNegativButton), onClick = onclickNegative)
            }
        }
    }
}
