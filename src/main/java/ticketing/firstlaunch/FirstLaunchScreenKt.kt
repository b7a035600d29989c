/*
 * Builds the Compose UI for the first-launch flow, which has two cards: one asks the user a
 * two-choice question and the other invites them to log in. FirstLaunchScreen is the entry point.
 * It picks one card from the showLogin flag, crossfades when the flag changes and passes its
 * callbacks on to the chosen card. FirstLaunchAsk builds each of its two choices with RowButton,
 * which turns a string resource id into a tappable row. No state is held here, so the card only
 * changes when the caller passes a new showLogin value.
 */
package ticketing.firstlaunch

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds as IconDrawables
import app.resources3.DrawableIds
import app.resources3.StringResourceCatalog
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.button.primaryButton
import design.compose.common.AppCard
import design.compose.common.HtmlText

/**
 * Login invitation card with a title, an illustration, a message and a login button. The title is
 * aligned to the start, while the other children stay centered by the column's
 * horizontalAlignment. The default onClick is a no-op, so a button built without a callback does
 * nothing when tapped.
 */
@Composable
fun InciteToLogin(onClick: () -> Unit = { }) {
    // The column's spacedBy(spacingLg) puts the same gap between all four children. The image's
    // own top padding of spacingXs adds to that gap rather than replacing it.
    AppCard(
        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
                modifier = Modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingMd)),
                content = {
                    Text(
                        text = stringResource(StringResourceCatalog.firstLaunchTitle),
                        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
                        modifier = Modifier.align(Alignment.Start)
                    )
                    Image(
                        painter = painterResource(DrawableIds.inciteToLoginIllustration),
                        contentDescription = null,
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingXs))
                    )
                    HtmlText(
                        text = stringResource(StringResourceCatalog.inciteToLoginMessage),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                    primaryButton(
                        text = stringResource(StringResourceCatalog.loginButton),
                        modifier = Modifier,
                        onClick = onClick
                    )
                }
            )
        }
    )
}

/**
 * Tappable row with a divider above it, then the text and a trailing chevron. textId goes straight
 * to stringResource, so it must be a valid string resource id, or composition throws. The text has
 * weight(1f), so it takes the leftover width and pushes the chevron to the end edge.
 */
@Composable
fun RowButton(textId: Int, onClick: () -> Unit) {
    // clickable with Role.Button, together with semantics(mergeDescendants = true), lets
    // accessibility services treat the whole row as one button labelled by its text. The empty
    // semantics lambda adds no properties of its own.
    Column(
        modifier = Modifier.clickable(role = Role.Button, onClick = onClick).semantics(mergeDescendants = true) {},
        content = {
            Divider()
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
                content = {
                    Text(
                        text = stringResource(textId),
                        style = MaterialTheme.typography.subtitle1,
                        modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingXxs)).weight(1f)
                    )
                    Icon(
                        painter = painterResource(IconDrawables.chevron),
                        contentDescription = null,
                        tint = MaterialTheme.colors.primary,
                        modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingLg))
                    )
                }
            )
        }
    )
}

/**
 * Question card whose two RowButtons are bound to onYes and onNo in that order. This column has no
 * spacedBy and no padding, so each child sets its own spacing.
 */
@Composable
fun FirstLaunchAsk(onYes: () -> Unit = { }, onNo: () -> Unit = { }) {
    // The title's two chained padding modifiers add together: the first gives spacingMd on the
    // sides and the second gives spacingMd on top and spacingXs below.
    AppCard(
        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Text(
                        text = stringResource(StringResourceCatalog.firstLaunchTitle),
                        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd))
                            .padding(
                                top = resolveSpacing(SpacingTokens.spacingMd),
                                bottom = resolveSpacing(SpacingTokens.spacingXs)
                            )
                    )
                    Image(
                        painter = painterResource(DrawableIds.askIllustration),
                        contentDescription = null,
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingMd))
                    )
                    Text(
                        text = stringResource(StringResourceCatalog.askMessage),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(
                            horizontal = resolveSpacing(SpacingTokens.spacingMd),
                            vertical = resolveSpacing(SpacingTokens.spacingLg)
                        )
                    )
                    val actionYes = StringResourceCatalog.askFirstChoice
                    RowButton(actionYes, onYes)
                    val actionNo = StringResourceCatalog.askSecondChoice
                    RowButton(actionNo, onNo)
                }
            )
        }
    )
}

// Shows the login invitation when showLogin is true, otherwise the first-launch question.
@Composable
fun FirstLaunchScreen(showLogin: Boolean, onAskYes: () -> Unit = { }, onAskNo: () -> Unit = { }, onAlviNex: () -> Unit = { }) {
    // The scroll state is remembered outside Crossfade, so both cards share it and switching cards
    // keeps the current scroll offset. During the fade, both cards are composed at once. Each one
    // reads showLoginState from the Crossfade lambda rather than showLogin, so the outgoing card
    // keeps rendering as it was.
    IdfmBackground(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        content = {
            Crossfade(targetState = showLogin) { showLoginState ->
                if (showLoginState) {
                    // onAlviNex becomes the login button's click handler and is not used anywhere
                    // else.
                    InciteToLogin(onAlviNex)
                } else {
                    // The arguments are positional, so order matters: onAskYes drives the first
                    // choice row and onAskNo drives the second.
                    FirstLaunchAsk(onAskYes, onAskNo)
                }
            }
        }
    )
}
