/*
 * Shows a scrollable onboarding screen built from a card with a title, an illustration, three
 * steps, a description, an info box with an external link and two buttons. SetContent passes the
 * fragment's own click methods into the stateless composable, so the composable draws the screen
 * and the fragment decides what each button does. The primary button opens the transfer screen at
 * its user-connection check step, and the secondary one calls R on the nav controller. Each time
 * the view is created, the screen tag is sent through a tracker that Koin injects lazily.
 */
package lordavo.onboarding

import analytics.FeedbackTracker
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import button.primaryButton
import button.secondaryButton
import design.compose.common.AppCard
import com.calberio.design.compose.ui.ComposeFragment
import app.bottombar.ToolbarConfig
import core.navigateSafely
import progress.LordaVoStep
import lordavo.tracking.LordaVoScreenTag
import app.lordavo.transfer.LordaVoTransferFragment
import kotlinx.collections.immutable.persistentListOf
import message.MessageBox
import com.`is`.android.billetique.nfc.models.ressources.MessageType
import org.koin.android.ext.android.inject
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import stepper.LazyStepper
import stepper.Step
import ticketing.R
import app.util.getColorFromFragment

class RematNaOnboardingFragment : ComposeFragment(
    resumeEventName = R.string.lordavo_onboarding_screen_title
) {

    /**
     * Koin resolves the tracker lazily, so nothing is fetched until getSdkTagManager reads value,
     * which first happens in onViewCreated.
     */
    private val sdkTagManagerLazy = inject<FeedbackTracker>()

    /**
     * The composable keeps no state of its own beyond the scroll position and reports presses only
     * through the two callbacks. Their defaults do nothing, so a preview or test can call it
     * without arguments.
     */
    @Composable
    private fun LordaVoOnboardingScreen(
        modifier: Modifier = Modifier,
        onPrimaryClick: () -> Unit = {},
        onSecondaryClick: () -> Unit = {}
    ) {
        IdfmBackground(modifier) {
            // The card fills the screen and scrolls vertically. Because padding comes after
            // verticalScroll, the Lg padding belongs to the scrolled content and moves with it.
            AppCard(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(SpacingTokens.Lg.resolveSpacing()),
            ) {
                Column {
                    Column(
                        modifier = Modifier.padding(top = SpacingTokens.Lg.resolveSpacing())
                    ) {
                        Row {
                            // Weights 4 and 1 split the row so the title gets four fifths of the
                            // width and the illustration one fifth. For example, a 300 dp row
                            // gives 240 dp and 60 dp.
                            Column(modifier = Modifier.weight(4f)) {
                                Text(
                                    text = stringResource(R.string.lordavo_onboarding_title),
                                    style = MaterialTheme.typography.h4,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.padding(top = SpacingTokens.Lg.resolveSpacing())
                                )
                            }
                            // A null contentDescription makes accessibility services treat the
                            // illustration as decorative.
                            Image(
                                painter = painterResource(R.drawable.lordavo_onboarding_illustration),
                                contentDescription = null,
                                modifier = Modifier.weight(1f)
                            )
                        }
                        // The divider is sized to full width before the padding is applied, so the
                        // end padding shortens the drawn line from the right.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(
                                    top = SpacingTokens.Lg.resolveSpacing(),
                                    bottom = SpacingTokens.Lg.resolveSpacing(),
                                    end = SpacingTokens.Lg.resolveSpacing()
                                )
                        )
                        // All three steps are marked complete and share the primary colour. index
                        // is a plain display string, so the numbering is fixed here and must be
                        // edited by hand if steps are added or removed.
                        LazyStepper(
                            modifier = Modifier.padding(end = SpacingTokens.Lg.resolveSpacing()),
                            steps = persistentListOf(
                                Step(
                                    isComplete = true,
                                    color = MaterialTheme.colors.primary,
                                    index = "1",
                                    label = stringResource(R.string.lordavo_onboarding_step_1),
                                    fontWeight = FontWeight.SemiBold
                                ),
                                Step(
                                    isComplete = true,
                                    color = MaterialTheme.colors.primary,
                                    index = "2",
                                    label = stringResource(R.string.lordavo_onboarding_step_2),
                                    fontWeight = FontWeight.SemiBold
                                ),
                                Step(
                                    isComplete = true,
                                    color = MaterialTheme.colors.primary,
                                    index = "3",
                                    label = stringResource(R.string.lordavo_onboarding_step_3),
                                    fontWeight = FontWeight.SemiBold
                                ),
                            )
                        )
                        // This spacer uses padding rather than a size, so Xl is applied on every
                        // side, which gives twice Xl of height and of width.
                        Spacer(Modifier.padding(SpacingTokens.Xl.resolveSpacing()))
                    }
                    Text(
                        text = stringResource(R.string.lordavo_onboarding_description),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier.padding(horizontal = SpacingTokens.Lg.resolveSpacing())
                    )
                    // Both values are read during composition, outside the click lambda, because
                    // composition locals and stringResource work only in composable scope. The
                    // lambda just captures them.
                    val uriHandler = LocalUriHandler.current
                    val infoUrl = stringResource(R.string.lordavo_onboarding_info_url)
                    // The title and message go through AnnotatedString.fromHtml, so their string
                    // resources may carry HTML markup.
                    MessageBox(
                        modifier = Modifier.padding(vertical = SpacingTokens.Lg.resolveSpacing()),
                        type = MessageType.INFO,
                        title = AnnotatedString.fromHtml(stringResource(R.string.lordavo_onboarding_info_title)),
                        message = AnnotatedString.fromHtml(stringResource(R.string.lordavo_onboarding_info_text)),
                        actionLabel = stringResource(R.string.lordavo_onboarding_info_action),
                        showIcon = true,
                        showAction = true,
                        // Opens the information link
                        onActionClick = { uriHandler.openUri(infoUrl) }
                    )
                    primaryButton(
                        text = stringResource(R.string.lordavo_onboarding_primary_button),
                        modifier = Modifier.padding(horizontal = SpacingTokens.Lg.resolveSpacing()),
                        onClick = onPrimaryClick
                    )
                    // Unlike the padding-based spacer above, these spacers use height, so each
                    // adds exactly one token of vertical space.
                    Spacer(Modifier.height(SpacingTokens.Xl.resolveSpacing()))
                    secondaryButton(
                        text = stringResource(R.string.lordavo_onboarding_secondary_button),
                        modifier = Modifier.padding(horizontal = SpacingTokens.Lg.resolveSpacing()),
                        onClick = onSecondaryClick
                    )
                    Spacer(Modifier.height(SpacingTokens.Lg.resolveSpacing()))
                }
            }
        }
    }

    /**
     * Navigates with the navigateSafely extension to a transfer fragment built by newInstance,
     * starting at the CHECK_USER_CONNECTED step.
     */
    private fun onPrimaryClick() {
        findNavController().navigateSafely(
            LordaVoTransferFragment.newInstance(LordaVoStep.CHECK_USER_CONNECTED)
        )
    }

    /**
     * Calls R on this fragment's nav controller with no arguments and no result.
     */
    private fun onSecondaryClick() {
        findNavController().R()
    }

    private fun getSdkTagManager(): FeedbackTracker = sdkTagManagerLazy.value

    /**
     * This is the fragment's content entry point. It binds the two navigation methods by function
     * reference, so the composable never touches the nav controller itself.
     */
    @Composable
    override fun SetContent() {
        LordaVoOnboardingScreen(
            onPrimaryClick = ::onPrimaryClick,
            onSecondaryClick = ::onSecondaryClick
        )
    }

    /**
     * When the base class supplies a toolbar config, this keeps it and overrides the background
     * colour from toolbar_background and the elevation to 0. A null from the base class is
     * returned unchanged.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            bgColor = getColorFromFragment(R.color.toolbar_background)
            elevation = 0f
        }
    }

    /**
     * Tracking runs after the super call and fires on every view creation, not only the first one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends the value of PA_REMAT_ONBOARDING with empty batch, matomo and solraren blocks, so
        // no extra parameters are set in those sections.
        getSdkTagManager().track(LordaVoScreenTag.PA_REMAT_ONBOARDING.value) {
            batch { }
            matomo { }
            solraren { }
        }
    }

}
