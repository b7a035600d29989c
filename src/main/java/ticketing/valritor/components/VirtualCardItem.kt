/*
 * Renders one wallet card as a dimmable Compose card made of a header with a masked id, an
 * optional default badge, the card's ticket list and a row of action buttons. VirtualCardItem
 * builds the layout from CardHeader, DefaultCardBadge, TicketsOnDeviceList and CardActions,
 * passing the card id down so the action buttons can hand it back through onEdit or onDelete. A
 * single isActive flag sets both the content opacity and whether the buttons are enabled.
 * DefaultCardBadge keeps its own remembered flag that shows a two-button dialog while it is set.
 */
package ticketing.valritor.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.button.SecondaryButton as secondaryButtonV2
import design.compose.common.AppCard as Card
import common.R
import app.design.dialog.twoButtonsDialogWithTextRes
import app.ui.mediatype.TicketsOnDeviceList
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing as resolveDimension
import valritor.WalletCardItem

/**
 * Both callbacks default to no-ops, so a caller can leave either out and the matching button still
 * renders but does nothing; each receives card.id, not the whole card.
 */
@Composable
fun VirtualCardItem(
    card: WalletCardItem,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    onDelete: (String) -> Unit = { /* NO-OP */ },
    onEdit: (String) -> Unit = { /* NO-OP */ }
) {
    // An inactive card is drawn at half opacity; because alpha is set on the inner column rather
    // than the Card, the header and body fade but the Card container itself does not.
    val alpha = if (isActive) 1f else 0.5f

    Card(
        modifier = modifier,
    ) {
        // Alpha comes before background in the chain, so the light blue fill is dimmed along with
        // the content.
        Column(
            modifier =
                Modifier
                    .alpha(alpha)
                    .background(resolveColor(SurfaceColors.surfaceLightBlue)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header: Card number + icon

            CardHeader(card = card)

            // The header sits outside this column, so only the badge, ticket list and actions get
            // the large padding and the small spacing between them.
            Column(
                modifier = Modifier.padding(resolveDimension(SpacingTokens.spacingLg)),
                verticalArrangement = Arrangement.spacedBy(resolveDimension(SpacingTokens.spacingSm)),
                horizontalAlignment = Alignment.Start,
            ) {
                // Default badge (si applicable)
                if (card.isDefaultTransitCard) {
                    // The badge appears only for the default transit card; its dialog flag is
                    // remembered inside it, so that state is dropped if the card stops being the
                    // default.
                    DefaultCardBadge()
                }

                // Contenu principal de la carte
                TicketsOnDeviceList(
                    tickets = card.tickets,
                    horizontalPadding = resolveDimension(SpacingTokens.spacingSm),
                    verticalPadding = 0.dp,
                )

                // Actions (Valider + Supprimer)
                CardActions(
                    text = card.id,
                    hasValidateButton = card.hasValidateButton,
                    isEnabled = isActive,
                    onDelete = onDelete,
                    onEdit = onEdit,
                )
            }
        }
    }

}

/**
 * The text parameter carries the card id and is passed unchanged to whichever callback the tapped
 * button fires.
 */
@Composable
fun CardActions(
    text: String,
    hasValidateButton: Boolean,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onDelete: (String) -> Unit = { /* NO-OP */ },
    onEdit: (String) -> Unit = { /* NO-OP */ }
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(resolveDimension(SpacingTokens.spacingSm)),
    ) {
        // Bouton Valider (si applicable)
        if (hasValidateButton) {
            // Each button has weight 1, so two buttons split the row in half, while a card without
            // the validate button gives the delete button the full width.
            secondaryButtonV2(
                text = stringResource(id = R.string.pp_validate_btn),
                modifier = Modifier.weight(1f),
                enabled = isEnabled,
                icon = R.drawable.confirm_20,
                onClick = {
                    onEdit(text)  // Passe l'ID en paramètre
                }
            )
        }

        // Bouton Supprimer
        secondaryButtonV2(
            text = stringResource(id = R.string.nfc_bouton_txt_supprimer),
            modifier = Modifier.weight(1f),
            enabled = isEnabled,
            icon = R.drawable.trash,
            onClick = {
                onDelete(text)  // Passe l'ID en paramètre
            }
        )
    }
}

/**
 * The top corners are rounded by 16dp and the row uses SpaceBetween, which keeps the id group at
 * the start and pushes the brand icon to the far end.
 */
@Composable
fun CardHeader(
    card: WalletCardItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(resolveColor(SurfaceColors.surfacePrimaryInverse)),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // ID de la carte (4 derniers chiffres)
        Row(
            modifier =
                Modifier
                    .padding(
                        horizontal = resolveDimension(SpacingTokens.spacingLg),
                        vertical = resolveDimension(SpacingTokens.spacingSm),
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.card_front),
                contentDescription = null,
            )
            // Only the last four characters of the id are shown after four bullet characters, so
            // "ABC123456" shows as the bullets then "3456"; an id shorter than four characters is
            // shown whole.
            val idDisplay = "\u2022\u2022\u2022\u2022 ${card.id.takeLast(4)}"

            Text(
                text = idDisplay,
                style = getTypography(TextStyles.h2Bold),
                color = resolveColor(ContentColors.contentPrimaryInverse),
                modifier =
                    Modifier.semantics(mergeDescendants = false) {
                        // The masked id is marked as a heading for accessibility services without
                        // merging its children into it.
                        heading()
                    },
            )
        }

        // The icon is decorative, with no content description and a fixed 40dp size.
        Image(
            painter = painterResource(id = R.drawable.icon_ticketing_cb),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
        )
    }
}

/**
 * The caller's modifier is applied to the inner pill row, not to the outer row that also holds the
 * menu button.
 */
@Composable
fun DefaultCardBadge(
    modifier: Modifier = Modifier
) {
    // While this flag is true the dialog below is composed; the menu button sets it and both
    // dialog buttons clear it.
    var menuOpen: Boolean by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(resolveDimension(SpacingTokens.spacingXs)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip runs before background and padding, so the fill follows the 16dp rounded shape and
        // the padding falls inside the coloured area.
        Row(
            modifier =
                modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(resolveColor(SurfaceColors.surfaceNew))
                    .padding(
                        horizontal = resolveDimension(SpacingTokens.spacingMd),
                        vertical = resolveDimension(SpacingTokens.spacingXs),
                    ),
            horizontalArrangement = Arrangement.spacedBy(resolveDimension(SpacingTokens.spacingXs)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.favorite_outlined),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = resolveColor(ContentColors.contentNew),
            )
            Text(
                text = stringResource(id = R.string.nfc_default),
                style = getTypography(TextStyles.xsSemibold),
                color = resolveColor(ContentColors.contentNew),
            )
        }
        // Tapping the option icon only opens the dialog; it does not change the default card.
        IconButton(
            onClick = {
                menuOpen = true
            },
        ) {
            Icon(painter = painterResource(id = R.drawable.option_menu), contentDescription = "")
        }
    }

    // The dialog is composed outside the row, only while menuOpen is true.
    if (menuOpen) {
        // Both the negative and positive handlers only reset menuOpen, so either button just
        // closes the dialog and nothing else runs here.
        twoButtonsDialogWithTextRes(
            icon = R.drawable.default_ticket_icon,
            title = R.string.nfc_pp_menu_default_ticket_title,
            text = R.string.nfc_pp_menu_default_ticket_subtitle,
            onclickNegative = {
                menuOpen = false
            },
            textNegativButton = android.R.string.cancel,
            textPositivButton = R.string.nfc_pp_menu_default_ticket_negativle_button,
            onclickPositive = {
                menuOpen = false
            },
            modifier = Modifier.padding(resolveDimension(SpacingTokens.spacingScreenPadding)),
        )
    }
}
