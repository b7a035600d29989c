/*
 * Holds two composable lambdas: one shows the bill-info message inside an animated-visibility
 * scope, the other gets the contest view model from Koin and renders the contest screen.
 */
package app.invoice.contest

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.R
import message.compose.MessageView
import org.koin.androidx.compose.koinViewModel

internal object ContestScreenComposables {

    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed wherever AnimatedVisibility
     * content is expected.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
       MessageView(stringResource(R.string.contest_bill_info_message))
    }

    /**
     * Contest screen with no-op callbacks.
     */
    val screenContent: @Composable () -> Unit = {
        val viewModel = koinViewModel<InvoiceContestViewModel>()
        NlGalmeRoContestScreen(
            viewModel = viewModel,
            onClickFaq = { },
            invoiceRef = "",
            onValueChange = { _, _ -> },
            onSend = { },
            handleSavStatus = { }
        )
    }
}
