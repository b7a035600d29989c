/*
 * Shows one via of a step: a small label saying whether it is an exit or an entrance, then a row
 * with an icon and the via's name. Resource choices are remembered per input. The icon is found by
 * looking up the via's icon name, with a default drawable as fallback. The name falls back to a
 * default text that depends on the type, and the whole column forms a single accessibility node.
 */
package roadmap.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.config3.ColorIds
import app.config3.DimenIds
import app.config3.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import map.model.Via
import app.util.getResourceId

/**
 * Composant de to via d'une étape RoadMap
 *
 * Affiche the to via d'une étape with type (sortie/entrée) and name
 *
 * @param via - to via to display
 * @param modifier - Modifier Jetpack Compose
 */
@Composable
fun RoadMapStepVia(
    via: Via,
    modifier: Modifier = Modifier
) {
    // Merging descendants lets the type label and the name be read together. The image adds
    // nothing to it, since its content description is null.
    Column(
        // Regroupe le contenu en un seul nœud d'accessibilité
        modifier = modifier.semantics(mergeDescendants = true) {
        }.padding(bottom = resolveSpacing(SpacingTokens.spacingSm))
    ) {
        // Libellé du type (sortie/entrée)
        val viaTypeTextResId = remember(via.isExit()) {
            // Any via for which isExit() is false gets the entrance label, not only one that is
            // marked as an entrance.
            when {
                via.isExit() -> StringIds2.viaExitType
                else -> StringIds2.viaEntranceType
            }
        }
        Text(
            text = stringResource(id = viaTypeTextResId),
            color = colorResource(id = ColorIds.labelText),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))

        Row(
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            val resIcon = remember(via) {
                // Looks up a drawable named by iconName. When the lookup returns null the default
                // via icon is used, so the Image always gets a resource id. The lookup is redone
                // whenever the via changes.
                getResourceId(
                    context,
                    via.iconName,
                    "drawable"
                ) ?: DrawableIds.defaultViaIcon
            }

            Image(
                painter = painterResource(id = resIcon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = DimenIds.viaIconSize))
            )

            // Nom par défaut selon le type (sortie/entrée)
            val defaultViaIdResId = remember(via.isExit()) {
                when {
                    via.isExit() -> StringIds2.defaultViaExit
                    else -> StringIds2.defaultViaEntrance
                }
            }
            val defaultViaText = stringResource(id = defaultViaIdResId)

            // Display via
            val displayedViaText = remember(via.code, via.name, defaultViaText) {
                when {
                    // The default text is used only when both conditions hold. Code 0 with a blank
                    // name shows the default, while code 5 with a blank name shows the blank name
                    // as it is.
                    via.code == 0 && via.name.isBlank() -> defaultViaText
                    else -> via.name
                }
            }
            Text(
                text = displayedViaText,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
