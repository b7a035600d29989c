package app.widget.contracts

import androidx.compose.runtime.Composable

/**
 * Shared, non-capturing composable lambdas used by the contracts widget.
 */
object IdfmContractsWidgetPreviews {
    /**
     * Loading and default previews render the same content; only previewOnlyEligible uses a
     * different composable.
     */
    val previewLoading: @Composable () -> Unit = {
        ContractsWidgetContent()
    }

    val previewDefault: @Composable () -> Unit = {
        ContractsWidgetContent()
    }

    val previewOnlyEligible: @Composable () -> Unit = {
        OnlyEligibleContractsWidgetContent()
    }
}
