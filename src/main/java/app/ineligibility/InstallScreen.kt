/*
 * Renders the install-or-update card from an InstallState2.Data value. InstallScreen builds a
 * CardInfo whose primary button label comes from buttonText and whose body stacks IconView,
 * TitleView and DescriptionView in a centred column. Each piece picks its resources from the same
 * two fields, installTechno and instalType, so one state gives a matching icon, title, text and
 * button. Clicks on the button go straight to the caller's onButtonClick, and nothing here holds
 * state of its own.
 */
package app.ineligibility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.R
import app.resources3.ResourceIds2
import app.textstyles.toAnnotatedString
import compose.card.CardInfo

/**
 * De composable [InstallScreen] wordt gebruikt voor het tonen van de ui voor het installatie- en updatescherm
 */

@Composable
fun DescriptionView(state: InstallState2.Data) {
    // The description depends on both fields. For example, ESE with UPDATE gives
    // ese_update_description. All four combinations are listed, so the nested when needs no else
    // branch.
    val descriptionId = when(state.installTechno) {
        InstallTechno.ESE -> when (state.instalType){
            InstallType.INSTALL -> ResourceIds2.ese_install_description
            InstallType.UPDATE -> ResourceIds2.ese_update_description
        }
        InstallTechno.HCE -> when (state.instalType){
            InstallType.INSTALL -> ResourceIds2.hce_install_description
            InstallType.UPDATE -> ResourceIds2.hce_update_description
        }
    }
    // The resource is parsed as HTML so that markup in the translated string becomes styled spans.
    // It is then turned into an AnnotatedString, because Compose Text takes that type rather than
    // a Spanned.
    val spannedText = HtmlCompat.fromHtml(
        stringResource(descriptionId),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
    Text(
        text = spannedText.toAnnotatedString(),
        textAlign = TextAlign.Center,
    )
}
// Icon view for either install and update screen
@Composable
fun IconView(state: InstallState2.Data){
    // A Box lets the update badge be layered over the main icon instead of being placed beside it.
    Box {
        // Only installTechno chooses the main image, so install and update share it. An
        // Unspecified tint keeps the drawable's own colours.
        Icon(
            painter = painterResource(
                id =when(state.installTechno)  {
                    InstallTechno.ESE -> R.drawable.credit_card_72
                    InstallTechno.HCE -> R.drawable.phone_android_small_circle_72
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                .size(dimensionResource(
                    id = R.dimen.install_icon_size
                )),
            tint = Color.Unspecified
        )
        // For UPDATE only, the badge is drawn centred on top of the main icon over a circular
        // surface-coloured background, which hides the part of the icon beneath it.
        if (state.instalType == InstallType.UPDATE){
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface, CircleShape)
                    .align(Alignment.Center)
            ){
                // A size of 50 dp with 5 dp of inner padding leaves 40 dp for the badge image
                // itself.
                Icon(
                    painter = painterResource(id = R.drawable.update_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(50.dp)
                        .padding(5.dp),
                    tint = Color.Unspecified
                )
            }
        }
    }
}
@Composable
fun TitleView(state: InstallState2.Data){
    // The title depends only on instalType, so ESE and HCE show the same title text.
    val titleId = when(state.instalType){
        InstallType.INSTALL -> ResourceIds2.install_title
        InstallType.UPDATE -> ResourceIds2.update_title
    }
    // The title is parsed as HTML like the description, so the title string may also carry markup.
    val spannedText = HtmlCompat.fromHtml(stringResource(titleId), 63)
    Text(
        text = spannedText.toAnnotatedString(),
        style = MaterialTheme.typography.titleLarge
    )
}
@Composable
fun InstallScreen(
    modifier: Modifier = Modifier,
    state: InstallState2.Data,
    onButtonClick: () -> Unit
) {
    // With showIcon false, the IconView inside the body supplies the artwork for this card.
    CardInfo(
        stringResource(ResourceIds2.install_screen_title),
        modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
        showIcon = false,
        primaryButtonText = buttonText(state),
        onPrimaryClick = onButtonClick
    ){
        // The children are spaced by the large spacing token and centred horizontally. Their order
        // in code is the order they appear on screen from top to bottom.
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Show icon of the possible states
            IconView(state)
            // Show title of the correct state
            TitleView(state)
            // Show description of the state
            DescriptionView(state)

        }
    }
}

/**
 * For INSTALL the label varies by installTechno, but every UPDATE uses the one update_button
 * string whatever the technology.
 */
@Composable
fun buttonText(state: InstallState2.Data): String{
    val buttonTextId = when(state.instalType){
        InstallType.INSTALL -> when(state.installTechno){
            InstallTechno.ESE -> ResourceIds2.ese_install_button
            InstallTechno.HCE -> ResourceIds2.hce_install_button
        }
        InstallType.UPDATE -> ResourceIds2.update_button
    }
    return stringResource(buttonTextId)
}
