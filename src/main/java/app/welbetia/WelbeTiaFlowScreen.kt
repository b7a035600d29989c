/*
 * Renders one screen of a migration flow by switching on a FlowState. The login, device-link and
 * provisioning states draw nothing and instead fire a caller callback from a LaunchedEffect, while
 * the checking, in-progress, success and failed states draw content. The FlowStep passed alongside
 * picks which step-specific strings the loading and success content show. Callbacks are passed
 * straight through to the private composables, so the caller owns every state change and this
 * screen holds no state beyond its scroll position.
 */
package app.welbetia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ticketing.R
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import message.compose.MessageV2Small
import onboarding2.SinglePageOnboardingScreen as ButtonScope
import design.resources.R as DesignR
import app.design.theme.ContentColors as Colors
import app.design.theme.SpacingTokens as Spacings
import app.design.theme.TextStyles
import app.design.theme.resolveColor as themeColor
import app.design.theme.resolveSpacing as themeDimension
import app.design.theme.getTypography as themeTextStyle
import message.compose.MessageType
import message.compose.MessageV2
import ticketing.components.TicketingErrorCard

@Composable
fun WelbeTiaFlowScreen(
	viewState: FlowState,
	selectedFlow: FlowStep,
	modifier: Modifier = Modifier,
	onCardAction: (FlowState.FailedState) -> Unit = {},
	onFlowAction: () -> Unit = {},
	onSecondaryAction: () -> Unit = {},
	onTertiaryAction: () -> Unit = {},
	onQuaternaryAction: () -> Unit = {},
	onLinkDeviceRequired: () -> Unit = {},
	onFlowEvent: (FlowState.ProvisionRequiredState) -> Unit = {},
) {
	when (viewState) {

		// Keyed on viewState, the effect runs when this branch enters composition and again only
		// if the key changes, so recompositions with the same state do not repeat the callback;
		// nothing is drawn in this branch.
		FlowState.LoginRequiredState -> {
			LaunchedEffect(viewState) {
				onQuaternaryAction()
			}
		}

		FlowState.LinkDeviceRequiredState -> {
			LaunchedEffect(viewState) {
				onLinkDeviceRequired()
			}
		}

		is FlowState.ProvisionRequiredState -> {
			// ProvisionRequiredState is a class instance, so a new instance that is not equal to
			// the previous one restarts the effect and hands the new instance to onFlowEvent.
			LaunchedEffect(viewState) {
				onFlowEvent(viewState)
			}
		}

		FlowState.CheckingPrerequisitesState -> {
			// Only the background is drawn, with empty content, while prerequisites are checked.
			IdfmBackground(modifier = modifier) {}
		}

		FlowState.MigrationInProgressState -> {
			IdfmBackground(modifier = modifier) {
				MigrationLoadingContent(
					step = selectedFlow,
				)
			}
		}

		// onSecondaryAction becomes the success content's primary action and onTertiaryAction its
		// secondary one, which that content invokes as soon as it appears.
		FlowState.SuccessState -> {
			MigrationSuccessContent(
				step = selectedFlow,
				onPrimary = onSecondaryAction,
				onSecondary = onTertiaryAction,
				modifier = modifier,
			)
		}

		is FlowState.FailedState -> {
			IdfmBackground(modifier = modifier) {
				// Retry passes the failed state itself back to onCardAction, so the caller
				// receives the state that carries the failure; cancel goes to onFlowAction.
				TicketingErrorCard(
					failure = viewState.failure,
					onRetry = { onCardAction(viewState) },
					cancel = onFlowAction,
					modifier = Modifier.padding(themeDimension(Spacings.medium)),
				)
			}
		}
	}

}

@Composable
private fun MigrationLoadingContent(
	step: FlowStep,
	modifier: Modifier = Modifier,
) {
	// verticalScroll comes before padding, so the padding belongs to the scrolled content and
	// scrolls with it.
	Column(
		modifier = modifier
			.fillMaxSize()
			.verticalScroll(rememberScrollState())
			.padding(themeDimension(Spacings.medium)),
		verticalArrangement = Arrangement.spacedBy(themeDimension(Spacings.medium)),
	) {
		MessageV2Small(
			title = stringResource(R.string.gw_migration_loading_title),
			text = stringResource(R.string.gw_migration_loading_text),
			type = MessageType.INFO,
			modifier = Modifier.fillMaxWidth(),
		)
		// A second message below the shared info banner depends on the step: a warning for
		// HCE_MIGRATION, and for ESE_FIRST_CARD an info message whose title is the detail string
		// and whose body is the info string.
		when (step) {
			FlowStep.HCE_MIGRATION -> MessageV2(
				text = stringResource(R.string.gw_migration_hce_warning),
				type = MessageType.WARNING,
			)

			FlowStep.ESE_FIRST_CARD ->
				MessageV2(
					text = stringResource(R.string.gw_migration_ese_info),
					type = MessageType.INFO,
					title = stringResource(R.string.gw_migration_ese_detail),
				)
		}
	}
}

/**
 * Success page whose three info rows change text with the step while the image, headline and icons
 * stay the same.
 */
@Composable
private fun MigrationSuccessContent(
	step: FlowStep,
	modifier: Modifier = Modifier,
	onPrimary: () -> Unit = {},
	onSecondary: () -> Unit = {},
) {
	// Runs once when the success content first enters composition.
	LaunchedEffect(Unit) {
		// onSecondary therefore fires on arrival without any user input; the buttons below only
		// ever call onPrimary.
		onSecondary()
	}

	// Confirm and dismiss both route to onPrimary, and the button label is the success title
	// uppercased; contentColor supplied by ButtonScope colors the headline and tints the first and
	// third icons.
	ButtonScope(
		validationButton = stringResource(R.string.gw_migration_success_title).uppercase(),
		onConfirmClick = onPrimary,
		onDismissClick = onPrimary,
		modifier = modifier,
	) { contentColor ->
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(themeDimension(Spacings.medium)),
			verticalArrangement = Arrangement.spacedBy(themeDimension(Spacings.medium)),
		) {
			// No contentDescription, so accessibility services skip the image.
			Image(
				painter = painterResource(R.drawable.img_gw_migration_success),
				contentDescription = null,
				modifier = Modifier
					.fillMaxWidth()
					.height(280.dp),
			)

			Text(
				text = stringResource(R.string.gw_migration_success_headline),
				modifier = Modifier.fillMaxWidth(),
				color = contentColor,
				textAlign = TextAlign.Center,
				style = themeTextStyle(TextStyles.h2Bold),
			)

			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.spacedBy(themeDimension(Spacings.medium)),
			) {
				SuccessInfoRow(
					iconRes = R.drawable.ic_gw_migration_info_first,
					text = stringResource(
						when (step) {
							FlowStep.HCE_MIGRATION -> R.string.gw_migration_hce_success_info_first
							FlowStep.ESE_FIRST_CARD -> R.string.gw_migration_ese_success_info_first
						}
					),
					color = contentColor,
				)

				SuccessInfoRow(
					iconRes = R.drawable.ic_gw_migration_info_second,
					text = stringResource(
						when (step) {
							FlowStep.HCE_MIGRATION -> R.string.gw_migration_hce_success_info_second
							FlowStep.ESE_FIRST_CARD -> R.string.gw_migration_ese_success_info_second
						}
					),
					color = Color.Unspecified,
				)

				SuccessInfoRow(
					iconRes = DesignR.drawable.ic_success_info,
					text = stringResource(
						when (step) {
							FlowStep.HCE_MIGRATION -> R.string.gw_migration_hce_success_info_third
							FlowStep.ESE_FIRST_CARD -> R.string.gw_migration_ese_success_info_third
						}
					),
					color = contentColor,
				)
			}
		}
	}

}

/**
 * Icon row helper: a 30dp icon on the left and text filling the remaining width through
 * weight(1f); the color parameter tints only the icon, while the text always uses contentPrimary.
 */
@Composable
private fun SuccessInfoRow(
	iconRes: Int,
	text: String,
	color: Color,
	modifier: Modifier = Modifier,
) {
	Row(
		modifier = modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.spacedBy(themeDimension(Spacings.small)),
		verticalAlignment = Alignment.CenterVertically,
	) {
		Icon(
			painter = painterResource(iconRes),
			contentDescription = null,
			modifier = Modifier.size(30.dp),
			tint = color,
		)

		Text(
			text = text,
			modifier = Modifier.weight(1f),
			color = themeColor(Colors.contentPrimary),
			style = themeTextStyle(TextStyles.mdRegular),
		)
	}
}
