/*
 * Holds composable lambdas as fixed values, so the same instances can be passed wherever a screen
 * slot is needed instead of building a new lambda at each call site. Three of them render
 * welbeTiaFlowScreen for the ESE_FIRST_CARD step with a fixed state. The fourth draws a padded
 * loading indicator inside a BoxScope.
 */
package app.welbetia

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.design.theme.WelbeTiaDefaults
import app.ticketing.error.PaymentFailure
import app.ui.loading.TramLoadingStatIndicator
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding

object WelbeTiaFlowSingletons {
    // Loading indicator shown while the flow checks its prerequisites
    val screenLambda: @Composable (BoxScope.() -> Unit) = {
        app.ui.loading.TramLoadingStatIndicator(
            modifier =
                Modifier.padding(
                    resolveSpacing(
                        SpacingTokens.defaultToken(),
                        app.theme2.WelbeTiaDefaults.spacing,
                    ),
                ),
        )
    }

    val migrationInProgressLambda: @Composable (() -> Unit) = {
        app.welbetia.welbeTiaFlowScreen(
            flowState = FlowState.MigrationInProgress,
            flowStep = FlowStep.ESE_FIRST_CARD,
        )
    }

    val successLambda: @Composable (() -> Unit) = {
        app.welbetia.welbeTiaFlowScreen(
            flowState = FlowState.Success,
            flowStep = FlowStep.ESE_FIRST_CARD,
        )
    }

    /**
     * The failure passed here is a constant, so this screen shows the same failure regardless of
     * what actually went wrong.
     */
    val requestBackupLambda: @Composable (() -> Unit) = {
        app.welbetia.welbeTiaFlowScreen(
            flowState = FlowState.FailedState.RequestBackup(PaymentFailure.failure),
            flowStep = FlowStep.ESE_FIRST_CARD,
        )
    }
}
