/*
 * Holds composable preview lambdas for the missing-information screens. previewScreen renders
 * PurchaseInfosMissingScreen in the error state for the PURCHASE route. previewContent renders
 * only the error icon.
 */
package ticketing.missinginfo

import androidx.compose.runtime.Composable
import app.preferences.contract.ProductType
import design.compose.common.AppIconRes
import ticketing.components.ErrorIcon

object PurchaseInfosMissingSingletons {
    val previewScreen: @Composable () -> Unit = {
        missingScreenPreview()
    }

    @Composable
    private fun missingScreenPreview() {
        ticketing.missinginfo.PurchaseInfosMissingScreen(
            UiState.Error(ProductType.PURCHASE),
            ::ignoreText,
            ::ignoreRoute,
            ::onFirstAction,
            ::onSecondAction,
            ::onThirdAction
        )
    }

    val previewContent: @Composable () -> Unit = {
        previewCard()
    }

    @Composable
    private fun previewCard() {
        ErrorIcon(AppIconRes.errorIcon)
    }


    /**
     * No-op handlers matching the screen's callback types: one takes text, one a route and three
     * take nothing.
     */
    private fun ignoreText(text: String) {}
    private fun ignoreRoute(route: ProductType) {}

    private fun onFirstAction() {}
    private fun onSecondAction() {}
    private fun onThirdAction() {}
}
