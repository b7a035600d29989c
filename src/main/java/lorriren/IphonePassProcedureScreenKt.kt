/*
 * Builds a scrollable card that explains a procedure: an illustration, a title, a list of steps
 * and two buttons. The procedure value picks the title and steps through the two extension
 * functions at the end, which map each enum value to string resource ids; the screen resolves them
 * with stringResource. fromScreen only picks the label of the secondary button, and both buttons
 * simply call the callbacks passed in. Step descriptions are rendered as clickable HTML so that
 * links inside the text can be followed.
 */
package lorriren

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import buttons.primaryButton
import buttons.secondaryButton
import design.compose.common.GradientBackground as ScreenBackground
import design.compose.common.AppCard
import design.compose.common.ClickableHtmlText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.material.MaterialTheme
import app.card.model.IphonePassProcedureFor as PassProcedure
import app.card.model.IphonePassFromScreen as ProcedureEntry
import app.resources3.ResourceIds2 as StringResources
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.TextStyles

/**
 * Écran procédure iPhone : étapes à suivre selon la procédure, puis les actions.
 */
@Composable
fun IphonePassProcedureScreen(
    procedure: PassProcedure,
    fromScreen: ProcedureEntry,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    // The scroll modifier goes on the background, so the whole card scrolls when the steps are
    // taller than the screen.
    ScreenBackground(modifier.verticalScroll(rememberScrollState())) {
        // The two padding calls add up: sm on every side plus an extra xxl at the bottom, leaving
        // room below the buttons.
        AppCard(
            modifier = Modifier
                .padding(resolveSpacing(SpacingTokens.sm))
                .padding(bottom = resolveSpacing(SpacingTokens.xxl)),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.lg)),
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.lg)),
            ) {
                // A null content description marks the illustration as decorative, so
                // accessibility services skip it.
                Image(
                    painterResource(DrawableIds.procedureIllustration),
                    null,
                    Modifier.align(Alignment.CenterHorizontally)
                )

                Text(
                    text = stringResource(procedure.title()),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4
                )
                // remember is keyed on procedure, so the list is rebuilt only when the procedure
                // changes.
                val steps = remember(procedure) {
                    procedure.steps()
                }

                // Each step emits two elements: a heading from the pair's first id and a body from
                // its second id, both spaced lg apart by the parent Column.
                for (step in steps) {
                    Text(
                        text = stringResource(step.first),
                        style = MaterialTheme.typography.h4
                    )
                    // Links inside the HTML description get a medium-weight span style in the
                    // onSurface colour, so they differ from the body text by weight rather than
                    // colour.
                    ClickableHtmlText(
                        text = stringResource(step.second),
                        style = MaterialTheme.typography.body1,
                        typography = TextStyles.linkSpanStyle(
                            weight = FontWeight.Medium,
                            color = MaterialTheme.colors.onSurface
                        ),
                    )
                }
                // A nested Column spaces the two buttons sm apart, closer than the lg spacing
                // between the steps above.
                Column(
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.sm)),
                ) {
                    primaryButton(
                        text = stringResource(ResourceIds2.procedurePrimaryButton), onClick = onPrimaryAction
                    )
                    secondaryButton(
                        text = stringResource(
                            when (fromScreen) {
                                ProcedureEntry.SAV -> StringResources.backToSav
                                ProcedureEntry.MY_SUPPORT -> ResourceIds2.procedureBackToMySupport
                            }
                        ), onClick = onSecondaryAction
                    )
                }
            }
        }
    }
}

/**
 * Maps each procedure to its title resource id; like steps, it has no else branch, so each new
 * procedure needs a case here.
 */
internal fun PassProcedure.title() = when (this) {
    PassProcedure.REPORT_LOST_STOLEN -> ResourceIds2.reportLorriRenTitle
    PassProcedure.DEVICE_RECOVERY -> ResourceIds2.deviceRecoveryTitle
}

/**
 * Returns ordered pairs of (title id, description id) for the screen to render top to bottom. For
 * example, REPORT_LOST_STOLEN yields three steps and DEVICE_RECOVERY two; both start with the same
 * first step and end with the same final description, differing only in the middle and final
 * titles. An immutable list lets Compose treat the result as stable.
 */
internal fun PassProcedure.steps(): ImmutableList<Pair<Int, Int>> =
    when (this) {
        PassProcedure.REPORT_LOST_STOLEN -> persistentListOf(
            ResourceIds2.procedureFirstStepTitle to ResourceIds2.procedureFirstStepDescription,
            ResourceIds2.reportSecondStepTitle to ResourceIds2.reportSecondStepDescription,
            ResourceIds2.reportFinalStepTitle to ResourceIds2.procedureFinalStepDescription,
        )

        PassProcedure.DEVICE_RECOVERY -> persistentListOf(
            ResourceIds2.procedureFirstStepTitle to ResourceIds2.procedureFirstStepDescription,
            ResourceIds2.recoveryFinalStepTitle to ResourceIds2.procedureFinalStepDescription,
        )
    }
