/*
 * Shows a consent screen in Compose and sends the user on according to the answer. The fragment
 * renders ConsentNlScreen, which keeps two mutually exclusive radio choices in remembered state
 * and enables the primary button once either one is chosen. The button passes whether acceptance
 * was chosen to onValidateConsent. Acceptance leads to the bank flow or to the begin fragment,
 * depending on whether the view model is initialized. Refusal opens a web view fragment that shows
 * the agreement content.
 */
package app.mellero

import agreement.R as AgreementR
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.ComposeFragment
import common.R as CommonR
import app.ui.button.PrimaryButton
import design.R as DesignR
import app.feature.modules.navigateToFragment
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mobility.route.NlRoute
import app.nl.begin.NlBeginFragment
import nl.dortazo.createBankFlow
import ticketing.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.util.bundleOf
import app.util.getColorFromAttr

class NlConsentFragment : ComposeFragment() {

    /**
     * Resolved lazily through Koin and read only on acceptance, where its initialization state,
     * route and paymentMode pick the destination.
     */
    val viewModel: MelleRoViewModel by viewModel()

    @Composable
    override fun SetContent() {
        ConsentNlScreen(::onValidateConsent)
    }

    /**
     * Always returns a config, so this screen always has a toolbar, titled with the agreement
     * popup string and drawn without elevation.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return ToolbarConfig(
            title = getString(AgreementR.string.agreement_popup_title),
            bgColor = requireContext().getColorFromAttr(DesignR.attr.toolbarBackgroundColor),
            elevation = 0f
        )
    }

    /**
     * consentState is true only when the accept row was the selected one at the moment the button
     * was clicked.
     */
    private fun onValidateConsent(consentState: Boolean) {
        if (consentState) {
            findNavController().navigateTo(when {
                // An initialized view model already has a project, so the user goes straight to
                // the holder info step of it.
                viewModel.isInitialized() -> requireContext().createBankFlow()

                else -> {
                    // The route is recorded on the view model before the begin fragment is created
                    // with the view model's paymentMode.
                    viewModel.setRoute(route = NlRoute.NL)

                    NlBeginFragment.newInstance(viewModel.paymentMode, false)
                }
            })
        } else {
            // The destination is named by its class name string. The title goes in as a resource
            // id (an Int), while the HTML is resolved to a String here.
            findNavController().navigateToFragment(
                fragmentName = "com.is.android.views.base.BaseContentWebViewFragment",
                args = bundleOf(
                    "INTENT_TITLE" to R.string.wi_logo_not_displayed,
                    "INTENT_HTML" to getString(R.string.agreement_content),
                ),
            )
        }
    }


    /**
     * Builds the logo, the illustration, the texts, two radio rows and a button. Selection state
     * lives here, and only the final choice leaves through onValidate.
     */
    @Composable
    fun ConsentNlScreen(
        onValidate: (Boolean) -> Unit,
    ) {
        // The whole screen scrolls vertically, so the long consent texts and the button stay
        // reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            Image(
                painter = painterResource(DesignR.drawable.logo),
                contentDescription = null,
                modifier = Modifier
                    .width(195.dp)
                    .height(64.dp)
                    .align(Alignment.CenterHorizontally),
            )
            Column(
                modifier = Modifier
                    .padding(SpacingTokens.spacingMd.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(
                    SpacingTokens.spacingSm.resolveSpacing(),
                    Alignment.CenterVertically,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_nl_consent),
                    contentDescription = null,
                )

                // Both flags start false, meaning nothing is chosen yet. Each row's onSelect sets
                // its own flag and clears the other, so at most one is true. Plain remember keeps
                // them across recompositions but not across a configuration change.
                var yesSelected by remember { mutableStateOf(false) }
                var noSelected by remember { mutableStateOf(false) }
                val fullText = stringResource(R.string.nl_consent_title)
                // Caput
                Text(
                    text = fullText,
                    modifier = Modifier.semantics { heading() },
                    style = MaterialTheme.typography.headlineMedium,
                )
                // Corp
                Text(
                    text = stringResource(R.string.nl_consent_description),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = stringResource(R.string.nl_consent_details),
                    style = MaterialTheme.typography.bodyLarge,
                )

                // The title handed to onSelect is ignored; each lambda decides from which row it
                // was called.
                RadioRow(
                    title = stringResource(R.string.nl_consent_accept_title),
                    subtitle = stringResource(R.string.nl_consent_accept_description),
                    selected = yesSelected,
                    onSelect = {
                        yesSelected = true
                        noSelected = false
                    },
                )

                RadioRow(
                    title = stringResource(R.string.nl_consent_refuse_title),
                    subtitle = stringResource(R.string.nl_consent_refuse_description),
                    selected = noSelected,
                    onSelect = {
                        noSelected = true
                        yesSelected = false
                    },
                )

                Spacer(Modifier.height(SpacingTokens.spacingMd.resolveSpacing()))

                // The refusal label appears only when refuse is chosen. With nothing chosen the
                // confirm label shows, but the button is disabled then.
                val buttonText = when {
                    noSelected -> stringResource(R.string.nl_consent_refused_action)
                    else -> stringResource(CommonR.string.action_confirm)
                }


                // Disabled until a choice is made. Example: tap refuse, then accept, so noSelected
                // becomes false and yesSelected true, and the click calls onValidate(true) with no
                // refusal icon.
                PrimaryButton(
                    text = buttonText,
                    enabled = yesSelected || noSelected,
                    leadingIcon = if (noSelected) R.drawable.ic_consent_refused else null,
                    onClick = {
                        onValidate(yesSelected)
                    },
                )
            }
        }
    }


    /**
     * A title over a subtitle beside a radio button. The row reports clicks by calling onSelect
     * with its own title and leaves the selected state to the caller.
     */
    @Composable
    fun RadioRow(
        title: String,
        subtitle: String,
        selected: Boolean,
        onSelect: (String) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // One spacing value is reused for the row padding, the radio button's top offset and the
        // text column's side padding.
        val spacing = SpacingTokens.spacingSm.resolveSpacing()

        // The whole row handles the selection, the radio button only reflects it.
        Row(
            modifier = modifier
                .padding(spacing)
                .selectable(
                    selected = selected,
                    role = Role.RadioButton,
                    onClick = { onSelect(title) },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The top padding pushes the radio down by the same spacing, since the row aligns its
            // children to the top.
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier
                    .padding(top = spacing),
            )
            // The title and subtitle are centered horizontally within their column.
            Column(
                modifier = Modifier.padding(horizontal = spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = subtitle,
                )
            }
        }
    }
}
