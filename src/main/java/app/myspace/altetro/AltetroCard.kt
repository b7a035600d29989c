/*
 * Renders a card for an Altetro contract whose content depends on its PassState. Loading shows a
 * loading card, Error shows an error message, and every other state shows a clickable summary row.
 * That row shows a colored indicator, the pass image, state-based texts and a chevron. The
 * indicator tint comes from colorIndicator, and the texts come from resource lookups keyed by
 * contract type and state.
 */
package app.myspace.altetro

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import designsystem.R as DesignR
import icons.R as IconsR
import message.compose.MessageType
import message.compose.MessageV2
import myspace.R as MySpaceR
import app.passes.state.AltetroContractType
import app.passes.state.PassState
import passes.getStateIconRes
import passes.getStateTextRes
import passes.getSubtitleRes
import passes.getTitleRes
import app.design.theme.SpacingTokens
import spacing.toDp

/**
 * Carte d'affichage pour un contrat Altetro
 *
 * Utilise AppCard pour le conteneur.
 *
 * @param contractType Type du contrat
 * @param contractState État du contrat
 * @param onClick Callback déclenché au clic sur la carte
 * @param onAction Callback déclenché au clic sur le message d'erreur
 */
@Composable
fun AltetroContractCard(
    contractType: AltetroContractType,
    contractState: PassState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
    onAction: (AltetroContractType) -> Unit = {}
) {
    // Loading is checked before Error, and any state that is neither falls through to the summary
    // row.
    if(contractState == PassState.Loading) {
        AltetroContractLoadingCard()
    }else if(contractState == PassState.Error) {
        AppCard {
            // In the error case the message's own click calls onAction with the current contract
            // type, while onClick is not used.
            MessageV2(
                title = stringResource(getTitleRes(contractType)),
                type = MessageType.ERROR,
                modifier = Modifier
                    .defaultMinSize(minHeight = 80.dp),
                iconRes = DesignR.drawable.ic_message,
                subtitle = stringResource(getSubtitleRes(contractType)),
                onClick = { onAction(contractType)}
            )
        }
    }else {
        AppCard {
            // Only this row is clickable in the normal state, and it is exposed to accessibility
            // as a button that calls onClick.
            Row(
                modifier = Modifier
                    .clickable(role = Role.Button, onClick = onClick),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Indicateur coloré superposé à l'image du pass
                Box {
                    // In a Box later children draw over earlier ones, so the pass image below is
                    // drawn above this indicator icon.
                    Icon(
                        painter = painterResource(MySpaceR.drawable.ic_altetro_indicator),
                        contentDescription = null,
                        tint = colorIndicator(contractState, contractType)
                    )
                    Image(
                        painter = painterResource(MySpaceR.drawable.img_altetro_pass),
                        contentDescription = null
                    )
                }
                // Texte principal et texte secondaire optionnel
                Column(modifier = Modifier.weight(1f)) {
                    // The primary line's string resource comes from getStateIconRes for the
                    // contract type and state.
                    Text(
                        text = stringResource(getStateIconRes(contractType, contractState)),
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The secondary line appears only when getStateTextRes returns a resource id;
                    // a null result leaves the column with the single title text.
                    getStateTextRes(
                        contractType,
                        contractState
                    )?.let {
                        Text(
                            text = stringResource(it),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // The column's weight of 1f takes all remaining width, which keeps this chevron at
                // the row's end.
                Icon(
                    painter = painterResource(IconsR.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = SpacingTokens.small.toDp())
                        .size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Gives a contract-specific tint only for PassUnknown; every other state, including Loading and
 * Error if passed in, gets the default color.
 */
@Composable
fun colorIndicator(
    state: PassState,
    contractType: AltetroContractType
): Color {
    return when (state) {
        PassState.PassUnknown -> {
            // This inner when is used as a value, so it must cover every AltetroContractType;
            // adding a contract type requires a new branch here before the code compiles.
            when(contractType) {
                AltetroContractType.AltetroAnnual -> colorResource(DesignR.color.annual_color)
                AltetroContractType.AltetroLibertyPlus -> colorResource(MySpaceR.color.liberty_plus_color)
            }
        }
        else -> colorResource(DesignR.color.default_color)
    }
}


/**
 * Used by the contract card for the Loading state, where it is called with the default Modifier.
 */
@Composable
fun AltetroContractLoadingCard(
    modifier: Modifier = Modifier
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ){
        // The box fills the card and centers its content, using medium horizontal and small
        // vertical padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = SpacingTokens.medium.toDp(), vertical = SpacingTokens.small.toDp()),
            contentAlignment = Alignment.Center
        ){
            LoadingContractCard()
        }
    }
}
