/*
 * Shows an onboarding screen drawn with Compose inside a fragment. It is a scrollable card holding
 * a title with an illustration, three numbered steps, a notice, an HTML-formatted info message, an
 * expandable help row and two buttons. The fragment passes its private click handlers into the
 * composable: the primary button pushes the transfer fragment at a fixed starting step, and the
 * secondary button pops the back stack. The parent's toolbar config is recoloured and flattened,
 * and one tracking event is sent each time the view is created.
 */
package lordavo.onboarding

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import analytics.FeedbackTracker
import app.bottombar.ToolbarConfig
import app.bottombar.navigateToFragment
import app.lordavo.transfer.LordaVoTransferFragment
import app.icons2.ColorTokens
import app.design.theme.SpacingTokens
import app.design.theme.TypographyTokens
import app.design.theme.toColor
import app.design.theme.toDP
import app.design.theme.toTextStyle
import app.resources3.ColorIds
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import app.resources4.DrawableIds as DesignDrawables
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.button.PrimaryButton
import app.ui.button.TertiaryButton
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import design.compose.common.AppCard
import design.compose.common.ExpendableLayout
import com.`is`.android.billetique.nfc.models.ressources.MessageType
import message.compose.MessageV2
import org.koin.android.ext.android.inject
import progress.LordaVoStep
import stepper.LazyStepper
import stepper.Step
import tracking.LordaVoTrackingEvent

class LordaVoOnboardingFragment : ComposeFragment(title = ResourceIds.lordavo_onboarding_title) {

    /**
     * Injected lazily through Koin, so it is first resolved when onViewCreated calls track.
     */
    private val sdkTagManager: FeedbackTracker by inject()

    /**
     * Both callbacks default to no-ops, so the screen renders without a fragment behind it.
     * SetContent supplies the real handlers.
     */
    @Composable
    fun LordaVoOnboardingScreen(
        modifier: Modifier = Modifier,
        onPrimaryClick: () -> Unit = {},
        onSecondaryClick: () -> Unit = {}) {

        // Remembered so the scroll position survives recomposition. The same state goes to the
        // expandable layout below, so both act on one scroll container.
        val scrollState = rememberScrollState()

        // verticalScroll makes the whole background scrollable, because the card can be taller
        // than the screen.
        IdfmBackground(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            // Large padding on all sides sets the card's margin inside the background.
            AppCard(modifier = Modifier.padding(all = SpacingTokens.Large.toDP())) {
                Column {
                    // This inner column adds start padding to the title, divider and steps only.
                    // The notice, message and buttons sit outside it and set their own horizontal
                    // padding.
                    Column(
                        modifier = Modifier.padding(start = SpacingTokens.Medium.toDP())
                    ) {
                        // 1️⃣Title and illustration
                        Row {
                            // Weights 4 and 1 split the row width 4:1 between title and
                            // illustration. For example, on a 300dp row the text column gets 240dp
                            // and the image gets 60dp.
                            Column(modifier = Modifier.weight(4f)) {
                                Text(
                                    text = stringResource(ResourceIds.lordavo_onboarding_prep_title),
                                    modifier = Modifier
                                        .padding(
                                            top = SpacingTokens.Medium.toDP()
                                        ),
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.h6
                                )
                            }
                            // contentDescription is null, so accessibility services treat the
                            // image as decorative.
                            Image(
                                painter = painterResource(DrawableIds.lordavo_onboarding_illustration),
                                contentDescription = null,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // Padding is set on top, end and bottom but not start, because the
                        // enclosing column already pads the start.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = SpacingTokens.Medium.toDP(),
                                    end = SpacingTokens.Medium.toDP(),
                                    bottom = SpacingTokens.Medium.toDP()
                                )
                        )

                        //2️⃣Steps
                        val steps = listOf(
                            Step(
                                isCompleted = true,
                                color = MaterialTheme.colors.primary,
                                supportingText = "1",
                                text = stringResource(ResourceIds.lordavo_onboarding_prep_step1),
                                fontWeight = FontWeight.Bold
                            ),
                            Step(
                                isCompleted = true,
                                color = MaterialTheme.colors.primary,
                                supportingText = "2",
                                text = stringResource(ResourceIds.lordavo_onboarding_prep_step2),
                                fontWeight = FontWeight.Bold
                            ),
                            Step(
                                isCompleted = true,
                                color = MaterialTheme.colors.primary,
                                supportingText = "3",
                                text = stringResource(ResourceIds.lordavo_onboarding_prep_step3),
                                fontWeight = FontWeight.Bold
                            )
                        )

                        // All three steps are built with isCompleted = true and the theme's
                        // primary colour. supportingText carries the numeral for each step, "1" to
                        // "3".
                        LazyStepper(
                            steps = steps,
                            modifier = Modifier
                                .padding(end = SpacingTokens.Medium.toDP())
                        )

                        // Padding on an empty Spacer applies to both sides, so the vertical gap
                        // here is twice ExtraLarge rather than once.
                        Spacer(modifier = Modifier.padding(all = SpacingTokens.ExtraLarge.toDP()))
                    }

                    //3️⃣Notice
                    Text(
                        text = stringResource(ResourceIds.lordavo_onboarding_prep_mention),
                        modifier = Modifier
                            .padding(
                                horizontal = SpacingTokens.Medium.toDP()
                            ),
                        style = MaterialTheme.typography.body2
                    )
                    // The info message below parses its title and text with fromHtml, so markup in
                    // those string resources becomes styled text.
                    Spacer(modifier = Modifier.height(SpacingTokens.Medium.toDP()))

                    //4️⃣Info message
                    MessageV2(
                        type = MessageType.INFO,
                        title = AnnotatedString.fromHtml(stringResource(ResourceIds.lordavo_onboarding_prep_info_title)),
                        text = AnnotatedString.fromHtml(stringResource(ResourceIds.lordavo_onboarding_prep_info)),
                        showIcon = true
                    )

                    //5️⃣Expandable section
                    ExpendableLayout(
                        title = stringResource(ResourceIds.lordavo_onboarding_prep_warning),
                        titleStyle = TypographyTokens.BodySmall.toTextStyle()
                            .copy(color = ColorTokens.ContentPrimary.toColor()),
                        icon = DesignDrawables.ic_help,
                        modifier = Modifier
                            .padding(SpacingTokens.ExtraLarge.toDP()),
                        scrollState = scrollState,
                        content = { }
                    )

                    Spacer(modifier = Modifier.height(SpacingTokens.Medium.toDP()))
                    //Button Primary
                    PrimaryButton(
                        text = stringResource(ResourceIds.lordavo_onboarding_primary_button),
                        modifier = Modifier.padding(horizontal = SpacingTokens.Medium.toDP()),
                        onClick = onPrimaryClick
                    )
                    // The gap between the two buttons is ExtraLarge, while the other vertical gaps
                    // in this column use Medium.
                    Spacer(modifier = Modifier.height(SpacingTokens.ExtraLarge.toDP()))

                    //Button tertiary
                    TertiaryButton(
                        text = stringResource(ResourceIds.lordavo_onboarding_secondary_button),
                        modifier = Modifier.padding(horizontal = SpacingTokens.Medium.toDP()),
                        onClick = onSecondaryClick
                    )

                    Spacer(modifier = Modifier.height(SpacingTokens.Medium.toDP()))
                }
            }
        }
    }

    /**
     * Content entry point of ComposeFragment. Method references bind the screen's callbacks to
     * this fragment's private handlers.
     */
    @Composable
    override fun SetContent() {
        LordaVoOnboardingScreen(
            onPrimaryClick = ::onPrimaryClick,
            onSecondaryClick = ::onSecondaryClick
        )
    }

    // ========================
    // Gestion des clics
    // ========================
    private fun onPrimaryClick() {
        // Opens the transfer flow at SCAN_PASS_TO_CHECK_PENDING, using this fragment's nav
        // controller.
        navigateToFragment(
            findNavController(),
            LordaVoTransferFragment.newInstance(LordaVoStep.SCAN_PASS_TO_CHECK_PENDING)
        )
    }

    private fun onSecondaryClick() {
        // Returns to the previous destination. popBackStack reports whether anything was popped,
        // and that result is ignored here.
        findNavController().popBackStack()
    }

    // ========================
    // Toolbar et tracking
    // ========================
    override fun hasToolbar(): ToolbarConfig? = (super.hasToolbar())?.apply {
        // When super.hasToolbar() returns null, the safe call yields null as well. Otherwise the
        // parent's config is changed in place and returned, with the background colour taken from
        // the colorSlot24 resource.
        bgColor = getColorFromFragment(ColorIds.colorSlot24)
        // Zero elevation removes the toolbar's shadow.
        elevation = 0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base fragment finishes its setup before tracking.
        super.onViewCreated(view, savedInstanceState)
        // Fires on every view creation, including when the view is recreated after a return from
        // the back stack. The three builder blocks are empty, so no extra parameters are added for
        // them.
        sdkTagManager.track(LordaVoTrackingEvent.DEMAT_NA_DEMARCHE_TRANSFERT.value) {
            batch { }
            matomo { }
            solraren { }
        }
    }
}
